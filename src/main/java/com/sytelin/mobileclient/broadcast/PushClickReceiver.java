/*
 * Declares a broadcast receiver whose onReceive reads the intent's action into a local variable
 * and then returns.
 */
package com.sytelin.mobileclient.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 推送点击的广播接收器，目前只读取action，不做其他处理
 * 
 */
public class PushClickReceiver extends BroadcastReceiver {
	private static final String TAG = PushClickReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
	}
}
