package com.sytelin.mobileclient.utils;

import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;

/**
 * Small text and resource helpers.
 */
public class FormatUtils {

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str) || "null".equals(str);
	}

	/** The class of a native page named by its full class name, or null when there is none. */
	public static Class resolveClass(String className) {
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		try {
			return Class.forName(className.trim());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static String getString(int resId) {
		return MainApplication.getInstance().getString(resId);
	}

	public static String getResString(int resId) {
		return getString(resId);
	}

	public static float getDensity() {
		return MainApplication.getInstance().getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth() {
		return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(int dp) {
		return Math.round(dp * getDensity());
	}

	public static int dip2px(float dp) {
		return Math.round(dp * getDensity());
	}
}
