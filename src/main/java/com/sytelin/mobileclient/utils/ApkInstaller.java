package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs downloaded APKs and opens installed plugins (apps) by package name.
 */
public class ApkInstaller {

	private static ApkInstaller instance;

	public static synchronized ApkInstaller getInstance() {
		if (instance == null) {
			instance = new ApkInstaller();
		}
		return instance;
	}

	/** Hands the APK at the path to the system installer. */
	public void install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void install(Context context, File apkFile) {
		install(context, apkFile.getPath());
	}

	public void installApk(Context context, String apkPath) {
		install(context, apkPath);
	}

	/** Starts the installed package; returns false when it has no launcher entry. key names the plugin. */
	public boolean launchApp(Context context, String packageName, String key) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			LogUtil.error("ApkInstaller", "not installed: " + packageName + " (" + key + ")");
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public boolean openPlugin(Context context, String packageName, String key) {
		return launchApp(context, packageName, key);
	}
}
