/*
 * Splits AsyncTask work into an abstract background step and an abstract result step, and an
 * optional TaskCallback hears about start, success and errors. doInBackground triggers the
 * callback's start and then the work; onPostExecute passes the result to handleResult and then to
 * the callback.
 */
package com.sytelin.mobileclient.download;

import android.os.AsyncTask;

public abstract class ListenableAsyncTask extends AsyncTask {
    private TaskCallback callback;

    public ListenableAsyncTask(TaskCallback callback) {
        this.callback = callback;
    }

    protected abstract Object executeInBackground(Object... args);

    protected abstract void handleResult(Object result);

    @Override
    protected Object doInBackground(Object... args) {
        // The callback's onPreExecute runs here on the background thread, not on the UI thread as
        // AsyncTask's own onPreExecute does.
        if (callback != null) {
            callback.onPreExecute();
        }
        // Exceptions thrown by executeInBackground are not caught in this class.
        return executeInBackground(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread. An exception from handleResult or from callback.onSuccess goes to
        // onError, so onSuccess can be followed by onError.
        try {
            super.onPostExecute(result);
            handleResult(result);
            if (callback != null) {
                callback.onSuccess(result);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                callback.onError(result, e);
            }
        }
    }
}
