/*
 * Receives the HTTP body for one key into the file in StoragePaths.tempDir and reports to
 * DownloadManager. Progress records a percentage and state 3, success moves the file to
 * StoragePaths.targetDir and records -1, cancellation records 0, and failure asks the manager to
 * cancel the request.
 */
package com.sytelin.mobileclient.download;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.utils.FileUtil2;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
    final DownloadManager manager;

    private String pkgName;

    public DownloadResponseHandler(DownloadManager manager, File file,
            String pkgName) {
        super(file);
        this.manager = manager;
        this.pkgName = pkgName;
    }

    @Override
    public void onProgress(int bytesWritten, int totalBytes) {
        // Progress is ignored unless the manager holds a handle for this key that has not been
        // cancelled.
        if (!manager.isFinished(pkgName)) {
            super.onProgress(bytesWritten, totalBytes);
            // Double arithmetic keeps bytesWritten times 100 from overflowing int; 512 of 2048
            // bytes gives 25, and a total of 0 or less gives -1.
            int progress = (int) (totalBytes > 0 ? (bytesWritten * 1.0 / totalBytes) * 100 : -1); // 下载进度
            manager.setProgress(progress, pkgName);
            manager.setState(pkgName, 3);
            manager.notifyStateChanged(pkgName);
        }
    }

    /**
     * Creates a fresh empty file in targetDir, replacing any old one, then moves the downloaded
     * file from tempDir onto it and deletes the tempDir path before recording state -1.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, File tempFile) {
        //移动文件到目标地址
        manager.createApkFile(StoragePaths.targetDir, manager.getApkFileName(pkgName), true);
        FileUtil2.move(manager.getApkFilePath(pkgName), manager.getTempFilePath(pkgName));
        FileUtil2.delete(manager.getApkFilePath(pkgName));
        manager.setState(pkgName, -1);
        manager.notifyStateChanged(pkgName);
    }

    /**
     * Records no state itself; it only cancels the stored handle.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
            File tempFile) {
        // 下载失败,取消网络请求
        manager.cancelDownload(pkgName);
    }

    @Override
    public void onCancel() {
        // State 0 is recorded after the parent class has handled the cancellation.
        super.onCancel();
        manager.setState(pkgName, 0);
        manager.notifyStateChanged(pkgName);
    }
}
