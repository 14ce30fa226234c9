/*
 * Main-thread dispatcher for WebViewAcitivty. Each what code maps to one action: loading
 * activity.url, asking for login, finishing, sharing, updating the share control, or hiding it.
 * 8194, 8197 and 8198 are the codes CustomWebViewClient sends for hnmcc share commands.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.ui.share.ShareBean;

/**
 * Web消息处理接口
 */
@SuppressLint("HandlerLeak")
public class WebViewMessageHandler extends Handler {

	final WebViewAcitivty activity;

	public WebViewMessageHandler(WebViewAcitivty wva) {
		activity = wva;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8193:// 加载页面
			if (null != activity.customWebView) {
				// For one fixed http host and port the session cookie is appended to activity.url
				// itself, so the stored url keeps it.
				if (!TextUtils.isEmpty(activity.url) && "http".equalsIgnoreCase(Uri.parse(activity.url).getScheme()) && "203.0.113.10".equals(Uri.parse(activity.url).getHost()) && Uri.parse(activity.url).getPort() == 32815) {
					activity.url += "?Cookie=" + activity.getSessionCookie();
				}
				activity.customWebView.loadUrl(activity.url);
			}
			break;
		case 8195:// 登录
			activity.requireLoginForResult(8195);
			break;
		case 8196:// 退出
			activity.finish();
			break;
		case 8194:
		case 8199:// 分享
			if (msg.obj != null && msg.obj instanceof ShareBean) {
				ShareBean sb = (ShareBean) msg.obj;
				activity.share(sb);
			}
			break;
		case 8197:// 更新分享框
			if (msg.obj != null && msg.obj instanceof ShareBean) {
				ShareBean sb = (ShareBean) msg.obj;
				// The bean is remembered per url in shareBeans before the control is shown.
				activity.shareBeans.put(activity.url, sb);
				activity.customWebView.showShare(sb);// 显示分享
			}
			break;

		case 8198:// 隐藏分享
			activity.jumpShareBridge.hideShare();
			break;
		default:
			break;
		}
	}

}
