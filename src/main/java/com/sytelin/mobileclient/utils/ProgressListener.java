/*
 * Callback interface with one method that takes an int named percent.
 */
package com.sytelin.mobileclient.utils;

public interface ProgressListener {
    void onProgress(int percent);
}
