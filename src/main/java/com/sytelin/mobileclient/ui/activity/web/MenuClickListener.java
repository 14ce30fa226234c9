/*
 * Handles taps on the web view's four top buttons by view id. Back walks history, or else sends
 * close message 8196; close sends 8196, refresh reloads, and share sends 8194 carrying any
 * ShareBean tagged on the share button.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.share.ShareBean;

/**
 *  @description：实现顶部按钮的事件处理
 *
 *
 */
class MenuClickListener implements View.OnClickListener{

	final CustomWebView webView;
	
	MenuClickListener(CustomWebView view){
		webView = view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.image_back_id : 
			
			// With no back history, back acts like close.
			if (webView.webview.canGoBack()) {
				webView.webview.goBack();
			} else {
				if (webView.jsHandler != null) {
					webView.jsHandler.sendEmptyMessage(8196);
				}
			}
			break;
		case R.id.image_close_id:
			if (webView.jsHandler != null) {
				webView.jsHandler.sendEmptyMessage(8196);
			}
			break;
		case R.id.image_refresh_id:
			
			webView.webview.reload();
			break;
		case R.id.image_share_id:
			if (webView.jsHandler != null) {
				// obtainMessage returns a pooled Message already targeted at jsHandler.
				Message m = webView.jsHandler.obtainMessage();
				/*
				 * 如果传入分享对象了，就用传入的分享对象（比如栏目的分享按钮），否则则走默认规则（用于支持js的分享）
				 */
				m.obj = webView.btnShare.getTag() != null
						&& webView.btnShare.getTag() instanceof ShareBean ? (ShareBean) webView.btnShare
						.getTag() : null;
				m.what = 8194;
				webView.jsHandler.sendMessage(m);
			}
			break;
		
		default:
			break;
		}
	
	}
	
}
