/*
 * Shows the close button while the web view has back history and hides it otherwise; any message
 * sent here triggers this check, whatever its what value.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 *  @description：控制关闭按钮
 *
 *
 */
class CloseButtonHandler extends Handler {
	final CustomWebView webView;
	

	CloseButtonHandler(CustomWebView view){
		webView = view;
	}
	@Override
	public void handleMessage(Message msg) {
	
		if (webView.webview.canGoBack()) {
			webView.btnClose.setVisibility(View.VISIBLE);
		} else {
			webView.btnClose.setVisibility(View.GONE);
		}
		
		super.handleMessage(msg);
		
	}
	
};
