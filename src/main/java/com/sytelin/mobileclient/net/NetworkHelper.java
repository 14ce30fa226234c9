/*
 * Holds the request template for binding a push alias and tag, a placeholder filler for such
 * templates, and a check for an active, connected network.
 */
package com.sytelin.mobileclient.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytelin.mobileclient.MainApplication;

/**
 * 网络辅助类
 */
public class NetworkHelper {

	public static String JSON_P_DIS_DOWNLOAD_PUSH = "jsonParam=[{\"dynamicURI\":\"/push\",\"dynamicParameter\":{\"method\":\"bindPushAlias\",\"alias\":\"@1\",\"tag\":\"@2\"},\"dynamicDataNodeName\":\"push_node\" }]";

	/**
	 * 依次用参数替换字符串中的@1、@2等占位符，null参数替换为空串
	 */
	public static final String fillPlaceholders(String str, String... args) {
		if (args == null || args.length == 0) {
			return str;
		}
		String result = str;
		for (int i = 0; i < args.length; i++) {
			String param = args[i];
			// Placeholders are filled in argument order; for example, "a=@1&b=@2" with ("x", null)
			// gives "a=x&b=".
			String placHolder = "@" + (i + 1);
			if (result.indexOf(placHolder) != -1) {
				// Every occurrence of the placeholder is replaced, not just the first one.
				result = result.replace(placHolder, param == null ? "" : param);
			}
		}
		return result;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// If activeNetInfo is null then no network is available
		NetworkInfo networkInfo = null;
		// A missing ConnectivityManager or no active network counts as offline.
		if (connectivity != null && (networkInfo = connectivity.getActiveNetworkInfo()) != null) {
			// Otherwise check if we are connected
			return networkInfo.isConnected();
		}
		return false;
	}
}
