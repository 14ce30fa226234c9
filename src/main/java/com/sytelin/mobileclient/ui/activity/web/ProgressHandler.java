/*
 * Applies progress messages on the handler's thread: what 0x00 hides the progress strip and clears
 * mDidStopLoad, and 0x01 sets the bar to the integer parsed from obj.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 
 *     @description：刷新进度
 * 
 * 
 */
class ProgressHandler extends Handler {

	final CustomWebView webView;

	ProgressHandler(CustomWebView view) {
		webView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x00:

			if (webView.process != null) {
				webView.process.setVisibility(View.GONE);
			}
			webView.mDidStopLoad = false;
			break;

		case 0x01:

			// obj's text must be an integer such as 42; anything else throws
			// NumberFormatException.
			webView.pBar.setProgress(Integer.parseInt(msg.obj.toString()));

			break;
		}

		super.handleMessage(msg);
	}
};
