/*
 * Lazy singleton that wraps the connectivity and TrafficStats queries used by the flow services.
 * It provides per-uid byte counters, the installed packages that request the INTERNET permission,
 * and whether the active network is Wi-Fi or mobile. Only the context from the first getInstance
 * call is kept.
 */
package com.sytelin.mobileclient.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 获取已安装应用的流量信息
 * 
 */
public class NetworkStatsHelper {

	private static final String TAG = NetworkStatsHelper.class.getSimpleName();
	private Context context = null;
	private static NetworkStatsHelper instance = null;

	private NetworkStatsHelper(Context context) {
		this.context = context;
	}

	/**
	 * Later calls return the first instance whatever context they pass, so the first context stays
	 * held for the life of the process.
	 */
	public static NetworkStatsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkStatsHelper(context);
			return instance;
		}
		return instance;
	}

	/**
	 * 获取指定uid接收的字节数
	 */
	public long getRxBytes(int uid) {
		// TrafficStats counts per uid since boot and returns TrafficStats.UNSUPPORTED (-1) where
		// counts are unavailable; apps sharing a uid share one counter.
		return TrafficStats.getUidRxBytes(uid);
	}

	/**
	 * 获取已安装且申请了网络权限的应用程序列表
	 */
	public List<PackageInfo> getInstalledInternetPackages() {
		// The method never returns null: on any exception the partial list is cleared and an empty
		// list is returned.
		List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
		try {
			List<PackageInfo> appList = (ArrayList<PackageInfo>) context.getPackageManager().getInstalledPackages(
					PackageManager.GET_PERMISSIONS);

			packageInfos = new ArrayList<PackageInfo>();
			for (PackageInfo info : appList) {
				String[] requestedPermissions = info.requestedPermissions;
				// Packages that request no permissions have a null array and are skipped.
				if (requestedPermissions != null && requestedPermissions.length > 0) {
					for (String permission : requestedPermissions) {
						if (android.Manifest.permission.INTERNET.equals(permission)) {
							packageInfos.add(info);
						}
					}
				}
			}
		} catch (Exception e) {
			final String msg = e.toString();
			LogUtil.error(TAG, msg);
			packageInfos.clear();
		}

		return packageInfos;
	}

	/**
	 * 获取指定uid发送的字节数
	 */
	public long getTxBytes(int uid) {
		return TrafficStats.getUidTxBytes(uid);
	}

	/**
	 * 判断是否有WIFI网络
	 */
	public boolean isWifiConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean isConnected = false;
		if (info != null) {
			// A connecting network counts as connected. The type check runs only when isConnected
			// is true, which also guarantees that info is non-null.
			isConnected = info.isConnectedOrConnecting();
		}
		if (isConnected) {
			isConnected = info.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return isConnected;
	}

	/**
	 * 判断是否有Mobile网络
	 */
	public boolean isMobileConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean isConnected = false;
		if (info != null) {
			isConnected = info.isConnectedOrConnecting();
		}
		if (isConnected) {
			isConnected = info.getType() == ConnectivityManager.TYPE_MOBILE;
		}
		return isConnected;
	}
}
