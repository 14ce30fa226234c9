/*
 * Computes file-system paths once, when the class is first loaded. App-internal paths come from
 * MainApplication's data directory and shared paths from the external storage directory. Because
 * these are static finals, later storage changes are not picked up, and first use calls
 * MainApplication.getInstance().getAppDataDir().
 */
package com.sytelin.mobileclient.storage;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.sytelin.mobileclient.MainApplication;

import java.io.File;

/**
 * 存储路径常量集中定义
 */
public final class StoragePaths {

    @SuppressLint("NewApi")
	public static final String appRootDir = MainApplication.getInstance().getAppDataDir();
    /**
     * Plain concatenation with no normalization, so the separators in each result depend on
     * whether appRootDir ends in one.
     */
    public static final String filesDir = appRootDir + "files/";
    public static final String databasesDir = appRootDir + File.separator + "databases/";
    public static final String sharedPrefsDir = appRootDir + "/shared_prefs/";

    public static final String dbDir = Environment.getExternalStorageDirectory().getPath() + "/hnmcc/db/";
    public static final String tempDir = Environment.getExternalStorageDirectory().getPath() + "/hnmcc/app/temp";
    public static final String targetDir = Environment.getExternalStorageDirectory().getPath() + "/hnmcc/app/target";
    public static final String imageCacheDir = Environment.getExternalStorageDirectory().getPath() + "/hnmcc/imagecache";
    public static final String acacheDir = Environment.getExternalStorageDirectory().getPath() + "/hnmcc/acache";

    /**
     * Relies on dbDir's trailing slash: with external storage at /sdcard this is
     * /sdcard/hnmcc/db/ecmccdb.hs.
     */
    public static final String ecmccDbFile = dbDir + "ecmccdb.hs";

    public static final String hnmcFilesDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "hnmcc/files/";
    public static final String segmentFilesDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "hnmcc/segment_files/";
}
