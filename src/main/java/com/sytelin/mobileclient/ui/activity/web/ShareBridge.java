/*
 * JavaScript share hooks. Both share methods build a ShareBean from the seven strings and store it
 * in shareBeans under the activity's current url, replacing any earlier one for that url.
 * jumpToShare then shares at once, while setShareConfig only shows the share control. hideShare
 * forwards to the wrapper.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.webkit.JavascriptInterface;

import com.sytelin.mobileclient.ui.share.ShareBean;

/** 分享处理接口 */
public class ShareBridge {
	final WebViewAcitivty activity;

	public ShareBridge(WebViewAcitivty acitivty) {
		activity = acitivty;
	}

	/** 在网页中隐藏分享 */
	@JavascriptInterface
	public void hideShare() {
		activity.customWebView.hideShare();
	}

	/** 在网页中跳转到分享 */
	@JavascriptInterface
	public void jumpToShare(String shareId, String shareContent, String iconUrl, String shareType, String callBack, String shareLink, String shareTitle) {
		ShareBean sb = new ShareBean(shareId, shareContent, iconUrl, shareType, callBack, shareLink, shareTitle);
		activity.shareBeans.put(activity.url, sb);
		activity.share(sb);
	}

	/** 设置分享到UI控件 */
	@JavascriptInterface
	public void setShareConfig(String shareId, String shareContent, String iconUrl, String shareType, String callBack, String shareLink, String shareTitle) {
		ShareBean sb = new ShareBean(shareId, shareContent, iconUrl, shareType, callBack, shareLink, shareTitle);
		activity.shareBeans.put(activity.url, sb);
		activity.customWebView.showShare(sb);
	}

}
