package com.sytelin.mobileclient.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytelin.mobileclient.MainApplication;

/**
 * The network state, and the system's automatic sync switch the settings screen shows.
 */
public class NetworkChecker {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isNetworkAvailable() {
		return isNetworkConnected(MainApplication.getInstance());
	}

	/** True when the active network is the mobile (operator's) network. */
	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isEnabled(Context context) {
		return ContentResolver.getMasterSyncAutomatically();
	}

	public static void setEnabled(Context context, boolean enabled) {
		ContentResolver.setMasterSyncAutomatically(enabled);
	}
}
