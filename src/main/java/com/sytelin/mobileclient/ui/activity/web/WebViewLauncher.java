/*
 * Static helpers that open WebViewAcitivty with the target in the url extra; an empty or null URL
 * opens nothing.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;

public class WebViewLauncher {

	public static void startWebView(Context context, String url){
		if(!TextUtils.isEmpty(url)){
			Intent intent = new Intent(context, WebViewAcitivty.class);
			intent.putExtra("url",url);
			// NEW_TASK lets a non-Activity context start the screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	public static void startWebViewWithLogin(Context context, String url,
			boolean needLogin) {
		if (!TextUtils.isEmpty(url)) {

			// Everything from the first $$$ on is replaced by a phone parameter. "a?x=1$$$y"
			// becomes "a?x=1&phone=" plus the mobile when logged in, and "a?x=1&phone=" otherwise.
			if (url.contains("$$$")) {
				String prefix = url.substring(0, url.indexOf("$$$"));
				if (MainApplication.getInstance().isLoggedIn()) {
					url = prefix + "&phone=" + MainApplication.getInstance().getUserMobile();
				} else {
					url = prefix + "&phone=";
				}
			}

			Intent intent = new Intent(context, WebViewAcitivty.class);
			intent.putExtra("url", url);
			intent.putExtra("isNeedLogin", needLogin);
			// A result under request code 0 comes back only when login is needed, the user is
			// logged out and the context is an Activity.
			if (!MainApplication.getInstance().isLoggedIn() && needLogin) {
				if (context instanceof Activity)
					((Activity) context).startActivityForResult(intent, 0);
				else
					context.startActivity(intent);
			} else {
				context.startActivity(intent);
			}
		}
	}
}
