package com.sytelin.mobileclient.services;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether one of the app's services is running.
 */
public class ServiceHelper {

	private static ServiceHelper instance;

	private final Context context;

	private ServiceHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ServiceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceHelper(context);
		}
		return instance;
	}

	/** True when a running service has this fully qualified class name. */
	public boolean isServiceRunning(String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (className.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}
}
