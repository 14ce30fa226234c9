package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain string values kept in the app's own SharedPreferences file.
 */
public class SharedPrefsHelper {

	private static SharedPrefsHelper instance;
	private final SharedPreferences prefs;

	private SharedPrefsHelper(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("sp_helper", Context.MODE_PRIVATE);
	}

	public static synchronized SharedPrefsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPrefsHelper(context);
		}
		return instance;
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
