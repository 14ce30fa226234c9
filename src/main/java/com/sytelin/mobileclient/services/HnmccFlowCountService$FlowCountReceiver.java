/*
 * Connectivity listener for HnmccFlowCountService. When the active network's type differs from the
 * last recorded one, it pauses the counting timer, settles traffic for the network just left,
 * restarts the timer and stores the new type.
 */
package com.sytelin.mobileclient.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytelin.mobileclient.utils.LogUtil;

/**
 * 网络状态监听
 * 
 */

public class HnmccFlowCountService$FlowCountReceiver extends BroadcastReceiver {
	
	final HnmccFlowCountService service;

	public HnmccFlowCountService$FlowCountReceiver(HnmccFlowCountService service) {
		this.service = service;
	}
	

	@Override
    public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectMgr = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			int netType = mNetworkInfo.getType();
			// A networkType of -1 means no count has run yet, so there is no previous network to
			// settle and the change is ignored.
			if (service.networkType != netType && service.networkType != -1) {
				// 先取消原来的定时器
				service.stopTimer();
				try {
					// saveFlowsForType reads networkType as the network just left, so the new type
					// is stored only after it returns.
					service.saveFlowsForType(netType);
				} catch (Exception e) {
					LogUtil.error(HnmccFlowCountService.TAG, e.toString());
				}
				service.startTimer();
				service.networkType = netType;
			}
		}
	}
}
