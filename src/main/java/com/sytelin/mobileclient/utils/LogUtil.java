package com.sytelin.mobileclient.utils;

import android.util.Log;

/**
 * The app's logger: each call goes to logcat under the given tag. LogUtils, Logger and AppLogger
 * are the same logger under the names some callers use.
 */
public class LogUtil {

	/** Set to false to silence the debug and info levels. */
	public static boolean debugEnabled = true;

	protected LogUtil() {
	}

	public static void d(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void logError(String tag, String msg) {
		e(tag, msg);
	}
}
