package com.service.pushservice;

import android.content.Context;
import android.os.Build;

import com.sytelin.mobileclient.utils.SignUtil;
import com.sytelin.mobileclient.utils.TextFormatter;

/**
 * The device facts that head a push request, and its sign.
 */
public class DeviceInfo {

	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	public static String getPlatform() {
		return "android";
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getNetworkType(Context context) {
		return TextFormatter.getNetworkType(context);
	}

	public static String getImsi(Context context) {
		return com.sytelin.mobileclient.utils.DeviceInfo.getDeviceInfo(context).get("imsi");
	}

	public static String getImei(Context context) {
		return com.sytelin.mobileclient.utils.DeviceInfo.getDeviceInfo(context).get("imei");
	}

	/** The MD5 of the apps' text (channel, package and key of each), the day and the stamp. */
	public static String sign(String content, String day, String cstamp) {
		return SignUtil.sign(content + day + cstamp);
	}
}
