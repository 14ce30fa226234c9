/*
 * Chrome callbacks for the WebView held by CustomWebView, keeping their state in that wrapper's
 * fields. Page progress drives a simulated progress bar: a ProgressTimerTask is scheduled on the
 * wrapper's timer, realProgress is updated on every callback, and the timer closes near
 * completion. File inputs open an image chooser whose callback is kept on the wrapper. Geolocation
 * requests go through a confirm dialog. Full-screen video swaps the WebView for the custom view in
 * the same parent and back again.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * 重写WebChromeClient
 */
class CustomWebChromeClient extends WebChromeClient{

    /**
     * Non-null only while a full-screen custom view is shown; onHideCustomView relies on it to put
     * the WebView back.
     */
    private View customView = null;
    private CustomViewCallback customViewCallback = null;
	final CustomWebView webView;
	
	CustomWebChromeClient(CustomWebView wv){
		webView = wv;
	}

	/** 选择图片后续操作 */
	private void chooseImage(ValueCallback<Uri[]> uploadMsg) {
		// The callback is kept on the wrapper so it can be answered later, when the chooser's
		// result reaches the activity under request code 2.
		webView.mUploadMessageForAndroid5 = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择照片");
		// 请求码2：选择文件
		((WebViewAcitivty) webView.ctx).startActivityForResult(chooserIntent, 2);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		final String requestOrigin = origin;
		final GeolocationPermissions.Callback requestCallback = callback;
		// Allow, deny and cancel each answer the callback; the last false means the choice is not
		// retained for later requests.
		new AlertDialog.Builder(webView.ctx)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCallback.invoke(requestOrigin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCallback.invoke(requestOrigin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						requestCallback.invoke(requestOrigin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	/** 隐藏自定义的视图 */
	@Override
	public void onHideCustomView() {
		
		// Nothing happens unless a custom view is showing. The WebView goes back into the parent
		// the custom view held, then full screen and the landscape flag are reset.
		if (customView != null) {
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView.webview);
			customView = null;
			webView.quitFullScreen();
			webView.isLandScap = false;
		}
	}

	/** 加载进度改变时，更新进度 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Values of 30 and below are left to the timer task; above that the raw value is also
		// sent, as a string, with what 1.
		if (newProgress > 30) {
			// 1：进度更新
			webView.processhandler.sendMessage(webView.processhandler.obtainMessage(
					1, "" + newProgress));
		}
		// One task is created lazily and reused; it works on the shared static progress fields.
		if(null==webView.progressTask){
			webView.progressTask = new ProgressTimerTask(this);
		}
		
		// The task is scheduled only when isProgressVisible is false, first after 20 ms and then
		// every 350 ms.
		if(!webView.isProgressVisible ){
			webView.isProgressVisible=true;
			if(null!=webView.process && !webView.mDidStopLoad)
				webView.process.setVisibility(View.VISIBLE);
			webView.wvTimer.schedule(webView.progressTask, 20, 350);
		}
			
		
		// This maps 0..100 into 75..100: (0+300)>>2 = 75, (60+300)>>2 = 90, (97+300)>>2 = 99,
		// (100+300)>>2 = 100, so realProgress reaches 100 only at a true 100.
		CustomWebView.realProgress =  (newProgress+300)>>2;
		// The timer stops once the shown value reaches 95 or the page is complete; the completion
		// message (what 0) is sent only at 100.
		if (CustomWebView.currentProgress >= 95 || CustomWebView.realProgress == 100) {
			webView.closeTimer();
			if (newProgress == 100) {
				// 0：加载完成
				webView.processhandler.sendMessage(webView.processhandler.obtainMessage(
						0, newProgress));
			}
			webView.webview.requestFocus();
		}
		((Activity) webView.ctx).getWindow().setFeatureInt(
				Window.FEATURE_PROGRESS, newProgress * 100);
		super.onProgressChanged(view, newProgress);
	}

	//Android API > 5.0 input type=file
	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		chooseImage(filePathCallback);

		// Returning true tells WebView that filePathCallback will be answered by the app.
		return true;
	}

	/** 接受icon */
	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Titles are cached by URL so onPageFinished can restore a page's title when it is shown
		// again.
		webView.mapTitle.put(view.getUrl(), title);
		webView.title_tv.setText(title);
	}

	/** 显示自定义视图 */
	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		
		// If a callback is still pending, this request only releases the old one and returns
		// without showing the new view.
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
			return;
		}

		ViewGroup parent = (ViewGroup) webView.webview.getParent();
		// -1 is MATCH_PARENT for both sizes, so the parent fills its container before the video
		// view replaces the WebView.
		parent.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		
		parent.removeView(webView.webview);
		parent.addView(view);
		customView = view;
		customViewCallback = callback;
		webView.setFullScreen();
		webView.isLandScap = true;
	}

}
