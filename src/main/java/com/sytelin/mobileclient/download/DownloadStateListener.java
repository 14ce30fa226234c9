/*
 * Receives the key of a download whose state or progress just changed.
 */
package com.sytelin.mobileclient.download;

public interface DownloadStateListener {
    public void onStateChanged(String key);
}
