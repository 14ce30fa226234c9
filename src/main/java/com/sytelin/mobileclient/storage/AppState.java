/*
 * Holds process-wide mutable state as public static fields that any code can read and write
 * without synchronization. Each field starts at the value shown, and nothing in the class resets
 * them.
 */
package com.sytelin.mobileclient.storage;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局静态变量
 */
public final class AppState {

    public static List cachedList = null;
    public static Bundle savedState = null;

    public static boolean isLoaded = false;
    public static boolean isRunning = false;
    public static String currentUrl = "";
    public static String currentTitle = "";
    public static boolean isVisible = true;
    public static int pageIndex = 0;

    public static boolean isLoggedIn = false;
    /**
     * A boxed Double, so unlike the primitive fields it can be set to null.
     */
    public static Double balance = 0.0;

    public static boolean isOnline = false;
    public static boolean isUpdating = false;
    public static boolean isRefreshing = false;
    /**
     * Only the reference is final; the list's contents can still change.
     */
    public static final List pendingTasks = new ArrayList();
    public static String[] itemNames = null;
    public static String[] itemValues = null;

    public static String userName = "";
    public static String accountId = "";
    public static String sessionToken = "";
    public static boolean isFirstLaunch = false;
    public static boolean isDebugEnabled = false;

    public static boolean isUploading = false;
    public static boolean isDownloading = false;
    public static boolean isSyncing = false;
    public static boolean isEnabled = true;
}
