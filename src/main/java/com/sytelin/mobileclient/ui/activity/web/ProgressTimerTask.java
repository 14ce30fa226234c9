/*
 * Timer tick that moves the shared static currentProgress up by wvIncrease and reports it with
 * what 1, but never past realProgress. A step that would pass it is undone, so the display waits
 * until the chrome client raises realProgress; syncObj keeps ticks from overlapping.
 */
package com.sytelin.mobileclient.ui.activity.web;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask{
	
	final CustomWebChromeClient chromeClient;

	ProgressTimerTask(CustomWebChromeClient client){
		chromeClient = client;
	}
	
	@Override
	public void run() {
		synchronized (chromeClient.webView.syncObj) {
			CustomWebView.currentProgress += CustomWebView.wvIncrease;
			if (CustomWebView.currentProgress <= CustomWebView.realProgress) {
				// 1：进度更新
				chromeClient.webView.processhandler.sendMessage(chromeClient.webView.processhandler
						.obtainMessage(
								1,
								CustomWebView.currentProgress) );
			} else {
				CustomWebView.currentProgress -= CustomWebView.wvIncrease;
			}
		}
	}
}
