/*
 * Hooks called by ListenableAsyncTask at start, after a result is handled, or when handling the
 * result throws.
 */
package com.sytelin.mobileclient.download;

public interface TaskCallback {
    void onPreExecute();

    void onSuccess(Object result);

    void onError(Object result, Throwable error);
}
