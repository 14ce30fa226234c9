package com.sytelin.mobileclient.utils;

import android.provider.Settings;

import com.sytelin.mobileclient.MainApplication;

/**
 * The id of this device that requests carry: Android's ANDROID_ID.
 */
public class DeviceId {

	public static String getId() {
		String id = Settings.Secure.getString(MainApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
