/*
 * Handles JPush broadcasts. When the user opens a notification or a rich-push callback arrives,
 * the JSON extras are parsed into a JumpInfo, and the app opens either a web view or an activity
 * resolved by a custom intent action. Registration broadcasts and received-message broadcasts are
 * only read or printed.
 */
package com.sytelin.mobileclient.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.utils.ActivityNavigator;
import com.sytelin.mobileclient.utils.JsonUtils;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 极光推送消息接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {
	private static final Pattern URL_PATTERN = Pattern.compile("^https?://.*");

	/**
	 * 处理推送消息附带的跳转信息
	 */
	public void handleExtras(Context context, String extras) {
		if (!TextUtils.isEmpty(extras)) {
			JumpInfo info = null;
			try {
				JSONObject obj = new JSONObject(extras);
				if (obj != null) {
					info = new JumpInfo();
					info.jumps = JsonUtils.getInt(obj, "jumps");
					info.url = JsonUtils.getString(obj, "url");
					if (URL_PATTERN.matcher(info.url).matches()) {
						info.jumps = 1;
					} else {
						info.jumps = 3;
					}
					// Login is required only when isNeedLogin is exactly 1.
					info.needLogin = JsonUtils.getInt(obj, "isNeedLogin") == 1;
				}
			} catch (Exception e) {
				// 不做处理，最后根据info是否为null来判断
			}

			// A parse failure leaves info null, and an empty url also skips navigation, so
			// malformed extras are silently ignored.
			if (info != null && !TextUtils.isEmpty(info.url)) {
				switch (info.jumps) {
				case 0:
					// 跳转APK页面
					Bundle extra = null;
					if (!TextUtils.isEmpty(info.listPath)) {
						extra = new Bundle();
						extra.putString("Schme_ListPath", info.listPath);
					}
					ActivityNavigator.navigateToNative(context, info.url, extra, info.needLogin);
					break;
				case 1:
					// 跳转网页
					WebViewLauncher.startWebView(context, info.url);
					break;
				case 3:
					// 通过自定义动作打开链接
					Intent intent = new Intent("android.intent.action.hnmcc.VIEW", Uri.parse(info.url));
					// NEW_TASK is needed because the activity is started from a receiver through
					// the application context, outside any activity task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// 自定义消息不会展示在通知栏，完全要开发者写代码去处理
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			System.out.println("收到了通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())
				|| JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			// EXTRA_EXTRA carries the custom JSON attached to the push; a null or empty value
			// makes handleExtras do nothing.
			String extraTmp = bundle.getString(JPushInterface.EXTRA_EXTRA);
			handleExtras(context, extraTmp);
		}
	}
}
