package com.sytelin.mobileclient.ui.activity.web;

import android.webkit.JavascriptInterface;
import android.app.Service;
import android.os.Vibrator;

/** 摇一摇 */
public class ShakeBridge {

	final WebViewAcitivty activity;

	public ShakeBridge(WebViewAcitivty acitivty) {
		activity = acitivty;
	}

	@JavascriptInterface
	public void shark() {
		// Page JavaScript can trigger a vibration only while the activity's callbackPrefix equals
		// "onResume".
		if("onResume".equals(activity.callbackPrefix)){
			
			activity.vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
			// The pattern starts with 100 ms off, then 400 ms on, twice; -1 plays it once without
			// repeating.
			long[] pattern = { 100, 400, 100, 400 }; // OFF/ON/OFF/ON...
			activity.vibrator.vibrate(pattern, -1);
		}
		
	}
}
