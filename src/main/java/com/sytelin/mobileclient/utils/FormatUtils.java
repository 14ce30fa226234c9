package com.sytelin.mobileclient.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sytelin.mobileclient.MainApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** True when the app of this package is installed with a version code below the given one. */
	public static boolean needUpdate(String packageName, int versionCode) {
		try {
			return MainApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0).versionCode < versionCode;
		} catch (Exception e) {
			return false;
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

	/** A flow amount with at most two decimals, e.g. 12.5 or 3. */
	public static String formatNumber(double value) {
		return new java.text.DecimalFormat("0.##").format(value);
	}

	public static int dip2px(float dp) {
		return Math.round(dp * getDensity());
	}

	/**
	 * The text with every match of the pattern in the colour resource and, when textSize is
	 * positive, at that size in dp; a textSize of -1 keeps the view's size.
	 */
	public static SpannableString highlight(String text, String regex, int colorRes, float textSize) {
		SpannableString span = new SpannableString(text);
		int color = MainApplication.getInstance().getResources().getColor(colorRes);
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (textSize > 0) {
				span.setSpan(new AbsoluteSizeSpan(Math.round(textSize), true), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	public static SpannableString highlightMatches(String text, String regex, int colorRes, float textSize) {
		return highlight(text, regex, colorRes, textSize);
	}
}
