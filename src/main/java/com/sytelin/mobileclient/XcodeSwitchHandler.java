package com.sytelin.mobileclient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/** Keeps the server's xcode switch (XcodeSwitchResolver: what 1 with "1" on or "0" off). */
class XcodeSwitchHandler extends Handler {

	final LoadingActivity activity;

	XcodeSwitchHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.getSharedPreferences("configure", Context.MODE_PRIVATE).edit()
					.putString("xcodeSwitch", (String) msg.obj).commit();
		}
	}
}
