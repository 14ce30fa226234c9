package com.sytelin.mobileclient;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.model.WelcomeBean;
import com.sytelin.mobileclient.ui.cache.WelcomeCache;
import com.sytelin.mobileclient.ui.util.AppPrefs;

/**
 * Takes the home3 answer (HomeResolver: what 5 is the welcome bean, whose image is cached for the
 * next start's ad) and the skip countdown's ticks (what 273, the seconds left).
 */
class HomeResultHandler extends Handler {

	final LoadingActivity activity;

	HomeResultHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			if (msg.obj instanceof WelcomeBean) {
				new WelcomeCache(activity).loadWelcome((WelcomeBean) msg.obj);
			} else {
				AppPrefs.getInstance().clearWelcomePic();
			}
			break;
		case CountdownTask.MSG_TICK:
			activity.skipButton.setText("(" + msg.obj + "s)" + " 跳过");
			break;
		default:
			break;
		}
	}
}
