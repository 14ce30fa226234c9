/*
 * Main-thread handler for the payment flow. It takes the can-pay message from CheckAccountRunnable
 * and starts the background payment. It then takes the SDK result with the return URL from
 * PayRunnable, shows a toast for some statuses, and loads the return URL with the result appended.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.ui.activity.web.link.PayResult;
import com.sytelin.mobileclient.ui.activity.web.link.WebLink;

class PayResultHandler extends Handler{

	final WebViewAcitivty activity;
	
	PayResultHandler(WebViewAcitivty wva){
		activity = wva;
	}
	
	private void loadResultUrl(String url, PayResult wl) {
		if (!TextUtils.isEmpty(url)) {
			if(url.contains("?")){
				// Status, result and memo are encoded and appended with & or ?, depending on
				// whether a query already exists: "page?id=1" becomes
				// "page?id=1&resultStatus=...".
				url += "&resultStatus="+Uri.encode(wl.getResultStatus())+"&result="+Uri.encode(wl.getResult())+"&memo="+Uri.encode(wl.getMemo());
			} else {
				url += "?resultStatus="+Uri.encode(wl.getResultStatus())+"&result="+Uri.encode(wl.getResult())+"&memo="+Uri.encode(wl.getMemo());
			}
			Uri resultUri = Uri.parse(url);
			// For one fixed http host and port the session cookie is added as another parameter.
			if (!TextUtils.isEmpty(url) && "http".equals(resultUri.getScheme()) && "203.0.113.10".equals(resultUri.getHost()) && resultUri.getPort() == 32815) {
				url += "&Cookie=" + activity.getSessionCookie();
			}
			activity.customWebView.loadUrl(url);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AlipayBridge.SDK_CHECK_FLAG:
			activity.showToast("您的终端不存在支付宝认证账户");
			break;
		case AlipayBridge.SDK_PAY_FLAG:
			// obj is the {result, url} pair built by PayRunnable.
			String[] tWebLink = (String[]) msg.obj;
			PayResult wResult = new PayResult(tWebLink[0]);
			String resultStatus = wResult.getResultStatus();
			// 9000 loads the result page. 6001 only shows a cancel toast. 8000 shows a toast and
			// loads the page. Any other status also loads the page.
			if (TextUtils.equals(resultStatus, "9000")) {
				loadResultUrl(tWebLink[1], wResult);
			} else {
				if ("6001".equals(resultStatus)) {
					activity.showToast("您取消了支付");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					activity.showToast("支付结果确认中");
					loadResultUrl(tWebLink[1], wResult);
				} else {
					loadResultUrl(tWebLink[1], wResult);
				}
			}

			break;
		case AlipayBridge.SDK_CAN_PAY_FLAG:
			if (null != msg.obj && msg.obj instanceof WebLink) {
				WebLink tLink = (WebLink) msg.obj;
				activity.alipayBridge.payInBackgroud(tLink);
			}
			break;
		default:
			break;
		}
	
	}
	
}
