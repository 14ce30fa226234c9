/*
 * Builds a signed URL and loads it into the inherited web view. It reads the URL and login flag
 * from the fragment arguments, takes an optional signing secret from the URL, then appends
 * channel, mobile, timestamp and signature parameters.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.SignUtil;

import java.util.Date;

public class ScoreFragment extends H5BaseFragment {
	/**
	 * Default signing secret, replaced when the URL argument carries its own.
	 */
	private String signSecret = "YOUR_SIGN_SECRET";

	@Override
	protected void loadUrl() {
		url = getArguments().getString("URL");
		needLogin = getArguments().getBoolean("isNeedLogin");
		// the URL may carry its own signing secret after the "&##&" separator
		String[] arr = url.split("&##&");
		// The secret is taken only when the split gives exactly two parts: "a&##&b" gives url "a"
		// and secret "b", while a URL with no separator or with two separators is used unchanged
		// with the default secret.
		if(arr!=null && arr.length==2){
			url = arr[0];
			signSecret = arr[1];
		}
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		String m = MainApplication.getInstance().getUserMobile();
		long t = new Date().getTime();
		sb.append("?c=").append("01");
		sb.append("&m=").append(m);
		sb.append("&t=").append(String.valueOf(t));
		// The signature input wraps channel "01", mobile and timestamp in the secret on both
		// sides, in the same order as the c, m and t parameters above.
		sb.append("&s=").append(SignUtil.sign(signSecret+"01"+m+String.valueOf(t)+signSecret));
		
		url = sb.toString();
		if (!TextUtils.isEmpty(url)) {
			webView.setCookie(url);
			webView.loadUrl(url);
		}
	}

}
