package com.sytelin.mobileclient.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The device facts requests carry.
 */
public class DeviceInfo {

	/** sdk (release), model, imsi and imei; a value the device withholds is "". */
	public static Map<String, String> getDeviceInfo(Context context) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("sdk", Build.VERSION.RELEASE);
		info.put("model", Build.MODEL);
		String imsi = "";
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
				imei = tm.getDeviceId();
			}
		} catch (RuntimeException e) {
			LogUtil.error("DeviceInfo", e.toString());
		}
		info.put("imsi", imsi == null ? "" : imsi);
		info.put("imei", imei == null ? "" : imei);
		return info;
	}
}
