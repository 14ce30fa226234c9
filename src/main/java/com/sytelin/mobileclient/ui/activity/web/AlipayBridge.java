/*
 * Exposes Alipay payment to page JavaScript. pay wraps the order string and the return URL in a
 * WebLink and starts an account check on a new thread. The check reports back through the
 * activity's message handler, which calls payInBackgroud to run the payment on another thread. The
 * flags are the message codes that PayResultHandler switches on.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.webkit.JavascriptInterface;

import com.sytelin.mobileclient.ui.activity.web.link.WebLink;

/** 支付宝支付接口 */
public class AlipayBridge {
	public static final int SDK_PAY_FLAG = 0x6002;
	public static final int SDK_CHECK_FLAG = 0x6001;
	public static final int SDK_CAN_PAY_FLAG = 0x6003;

	final WebViewAcitivty activity;

	public AlipayBridge(WebViewAcitivty acitivty) {
		activity = acitivty;
	}

	public void check(WebLink aWebLink) {
		CheckAccountRunnable checkRunnable = new CheckAccountRunnable(this,
				aWebLink);
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	/** 支付 */
	@JavascriptInterface
	public  void pay(String info, String url) {
		WebLink webLink = new WebLink();
		// title carries the order string that PayRunnable hands to the SDK, and url is the page
		// loaded afterwards with the result.
		webLink.title = info;
		webLink.url = url;
		check(webLink);
	}

	//在后台运行支付
	public void payInBackgroud(WebLink payOrder) {
		PayRunnable payRunnable = new PayRunnable(this, payOrder);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
