package cn.cydatix.online.smsapi;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebActivity$1 extends WebViewClient {
	final WebActivity activity;

	WebActivity$1(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
