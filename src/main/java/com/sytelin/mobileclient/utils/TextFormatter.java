package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Text checks and the device facts that requests carry as text.
 */
public class TextFormatter {

	/** An SMS verification code: 4 to 8 digits. */
	public static boolean isValidCode(String code) {
		return code != null && code.matches("\\d{4,8}");
	}

	public static boolean isNumber(String str) {
		return str != null && str.matches("-?\\d+(\\.\\d+)?");
	}

	/** A business id: digits only. */
	public static boolean isValidId(String id) {
		return id != null && id.matches("\\d+");
	}

	/** "wifi", "mobile" (the APN name when known) or "none". */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String extra = info.getExtraInfo();
		return extra == null || extra.length() == 0 ? "mobile" : extra.toLowerCase();
	}

	/** Width x height in pixels, e.g. "480x800". */
	public static String getScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/** Width × height in pixels, e.g. "480×800". */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "×" + dm.heightPixels;
	}

	/** Sets the view's height in pixels. */
	public static void setViewSize(int height, View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	public static String getDensity(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().density);
	}

	/** A server text for a TextView: "" for null, written line breaks ("\\n", <br>) made real ones. */
	public static String format(String text) {
		return text == null ? "" : text.replace("\\n", "\n").replaceAll("(?i)<br\\s*/?>", "\n");
	}

	/** The manifest's application meta-data value under the key, or "" when absent. */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = ai.metaData;
			Object value = data == null ? null : data.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
