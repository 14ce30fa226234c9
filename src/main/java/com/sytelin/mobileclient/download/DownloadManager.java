/*
 * Tracks APK downloads by a string key (logged as pkg) through one shared instance. startDownload
 * creates a file in StoragePaths.tempDir, starts an HTTP request through HttpJsonResolver with a
 * DownloadResponseHandler that writes into that file, and stores the returned RequestHandle. The
 * handler then reports progress and state numbers back through setProgress, setState and
 * notifyStateChanged. The four collections start null and are created on first write, so every
 * reader checks for null first. Listeners run synchronously on whatever thread calls
 * notifyStateChanged, and removeTask drops all in-memory data for a key.
 */
package com.sytelin.mobileclient.download;

import com.loopj.android.http.RequestHandle;
import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.storage.StoragePaths;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.utils.FileUtil2;
import com.sytelin.mobileclient.utils.FormatUtils;
import com.sytelin.mobileclient.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();

    private static DownloadManager instance;
    /**
     * Registered DownloadStateListener objects, each held at most once and cast back on every
     * notification.
     */
    private List listeners;
    /**
     * Maps a key to the RequestHandle of its download; an entry stays after the download ends
     * until removeTask removes it.
     */
    private Map requests;
    /**
     * Maps a key to its last computed percentage, or -1 when the response size was unknown.
     */
    private Map progresses;
    /**
     * Maps a key to its last state number, as set by startDownload and the response handler.
     */
    private Map states;

    private DownloadManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Makes sure the directory and the file exist, and returns the File even when creation fails,
     * because failures are only logged. With deleteIfExists true, an existing file is replaced by
     * a new empty one; with false, an existing file is kept as it is.
     */
    final File createApkFile(String filepath, String filename, boolean deleteIfExists) {
        File dir = new File(filepath);
        if (!dir.exists())
            dir.mkdirs();
        File apkfile = new File(dir, filename);
        try {
            if (!apkfile.exists()) {
                apkfile.createNewFile();
            } else if (deleteIfExists) {
                apkfile.delete();
                apkfile.createNewFile();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, ">>>>>>>>>createApkFile  create temp plugfile failed");
        }
        return apkfile;
    }

    void setProgress(int progress, String key) {
        if (progresses == null) {
            progresses = new HashMap();
        }
        // A null key is skipped here, whereas setState stores a null key, which HashMap allows.
        if (key != null)
            progresses.put(key, progress);
    }

    void setState(String key, int state) {
        if (states == null) {
            states = new HashMap();
        }
        states.put(key, state);
    }

    /**
     * Calls each listener in the order it was added; if no listener was ever added, nothing
     * happens.
     */
    final void notifyStateChanged(String key) {
        if (listeners != null) {
            for (Object listener : this.listeners)
                ((DownloadStateListener) listener).onStateChanged(key);
        }
    }

    /**
     * Key "a.b" gives "a.b.apk"; a null key gives null.
     */
    final String getApkFileName(String packageName) {
        if (packageName == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append(".apk");
        return sb.toString();
    }

    public void addListener(DownloadStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        // contains uses equals, so adding the same listener twice leaves a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Only cancels the handle; the map entry stays until removeTask.
     */
    public void cancelDownload(String key) {
        if (key == null || requests == null) {
            return;
        }
        RequestHandle request = (RequestHandle) this.requests.get(key);
        if (request != null) {
            request.cancel(true);
        }
    }

    public void startDownload(String url, String key) {
        if (requests == null) {
            requests = new HashMap();
        }
        LogUtil.debug(TAG, ">>----------------------startDownload url:" + url + "   pkg:" + key);

        // The file is created in tempDir without deleting an existing one, and the handler streams
        // the response body into it.
        final RequestHandle request = HttpJsonResolver.requestWithBody(MainApplication.getInstance(), url,
                null, new DownloadResponseHandler(this, createApkFile(StoragePaths.tempDir, getApkFileName(key),
                        false), key));
        requests.put(key, request);

        // State 1 is recorded and announced once the handle is stored in requests.
        setState(key, 1);
        notifyStateChanged(key);
    }

    /**
     * Returns true when no handle is stored for the key, and otherwise whether that handle was
     * cancelled, so a handle that completed without being cancelled counts as not finished.
     */
    public boolean isFinished(String key) {
        if (requests != null) {
            RequestHandle request = (RequestHandle) requests.get(key);
            if (request != null) {
                return request.isCancelled();
            }
        }
        return true;
    }

    public int getState(String key) {
        // A state recorded in memory wins. Without one, a non-empty key is resolved from disk: -1
        // if the file exists in StoragePaths.targetDir, otherwise 0 if it exists in
        // StoragePaths.tempDir, otherwise 2; a key that FormatUtils.isEmpty rejects gives 4. For
        // example, with no recorded state and the finished file present in targetDir, the result
        // is -1, the same value onSuccess records.
        if (states != null && states.containsKey(key)) {
            return (Integer) states.get(key);
        } else if (!FormatUtils.isEmpty(key)) {
            if (isTempFileExists(key))
                return -1;
            else if (isApkDownloaded(key))
                return 0;
            else
                return 2;
        }
        return 4;
    }

    /**
     * Returns 0 for a null key, before any progress was stored, and for keys with no entry;
     * otherwise it returns the stored value, which may be -1.
     */
    public int getProgress(String key) {
        if (key == null || progresses == null) {
            return 0;
        }
        Integer progress = (Integer) progresses.get(key);
        return progress == null ? 0 : progress;
    }

    public boolean isApkDownloaded(String key) {
        return FileUtil2.exists(getApkFilePath(key));
    }

    public boolean isTempFileExists(String key) {
        return FileUtil2.exists(getTempFilePath(key));
    }

    public String getTempFilePath(String key) {
        // Builds targetDir/key.apk, the location onSuccess moves the finished file to.
        return StoragePaths.targetDir + File.separator + getApkFileName(key);
    }

    public String getApkFilePath(String key) {
        // Builds tempDir/key.apk, the same file startDownload creates and the handler downloads
        // into.
        return StoragePaths.tempDir + File.separator + getApkFileName(key);
    }

    public void removeTask(String key) {
        if (requests != null)
            requests.remove(key);
        if (progresses != null)
            progresses.remove(key);
        if (states != null)
            states.remove(key);
        // Listeners are notified even when nothing was stored for the key; getState then falls
        // back to the disk check.
        notifyStateChanged(key);
    }

}
