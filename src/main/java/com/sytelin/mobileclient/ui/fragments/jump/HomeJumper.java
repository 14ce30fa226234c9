/*
 * Opens what a home record points to, chosen by its level. Level 0 starts a native activity named
 * by the title. Level 1 opens the title as a web page. Level 2 hands the record back to the
 * adapter. Level 3 fires a custom VIEW intent with the title as the URI. Level 4 starts a mail
 * session or asks the user to log in. Levels 0 and 1 also send tracking events for a few known
 * targets, a null record returns at once, and any other level does nothing.
 */
package com.sytelin.mobileclient.ui.fragments.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.login.MailSessionManager;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.ui.activity.web.WebViewLauncher;
import com.sytelin.mobileclient.ui.adapter.AdapterHomeBis;
import com.sytelin.mobileclient.utils.ActivityNavigator;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页记录点击跳转处理
 * 
 */
public class HomeJumper {

	public static void handleHomeClick(Context context, RecordInfo recordInfo, ArrayList<String> paraList,
			AdapterHomeBis adapter) {

		if (recordInfo == null) {
			return;
		}
		// The title is used as a class name, a URL or a URI depending on the level.
		String action = recordInfo.getTitle();
		switch (recordInfo.getLevel()) {

		// Rank 1 is passed to the navigator as a true flag, just as rank 1 means true for the web
		// case below.
		case 0: {

			Bundle bundle = null;

			// Only the second entry of paraList is used. A list with fewer than two entries leaves
			// the bundle null.
			if (paraList != null && paraList.size() >= 2) {
				bundle = new Bundle();
				String path = paraList.get(1);
				bundle.putString("Schme_Path", path);
			}
			// Tracking is wrapped in a try block so that an error there cannot stop the navigation
			// after it.
			try {
				HashMap<String, String> param = new HashMap<String, String>();

				/**
				 * 首页跳转流量管家 2012
				 * 
				 */
				if (TextUtils.equals("com.sytelin.mobileclient.ui.activity.HousekeeperActivity", action)) {
					param.put(CalneNixHelper.siNameParam, "2012");
					param.put(CalneNixHelper.siXParam, "20");
					CalneNixHelper.trackEvent(context, "/首页跳转", "从首页跳转流量管家", param);
				}

				/**
				 * 首页跳转套餐余量 2004
				 */
				if (TextUtils.equals("com.sytelin.mobileclient.ui.activity.pkgnewremain.PkgNewRemainActivity", action)) {
					param.put(CalneNixHelper.siNameParam, "2004");
					param.put(CalneNixHelper.siXParam, "20");
					CalneNixHelper.trackEvent(context, "/首页跳转", "从首页跳转套餐余量", param);
				}
			} catch (Exception e) {

			}
			// 启动本地activity
			ActivityNavigator.navigateToNative(context, action, bundle, recordInfo.getRank() == 1);

			break;
		}
		case 1:
			int type = recordInfo.getRank();
			// 打开网页
			WebViewLauncher.startWebViewWithLogin(context, recordInfo.getTitle(), (type == 1));

			// A null title makes contains throw here. The exception is swallowed, and the web view
			// has already been started by then.
			try {
				HashMap<String, String> param = new HashMap<String, String>();
				/**
				 * 首页跳转我的账单 2002
				 * 
				 */
				if (action.contains("/hnmccClientWap/bill/bill.html")) {
					param.put(CalneNixHelper.siNameParam, "2002");
					CalneNixHelper.trackEvent(context, "/首页跳转", "从首页跳转我的账单", param);
				}
			} catch (Exception e) {

			}
			break;

		case 2:

			// With a null adapter, level 2 does nothing.
			if (adapter != null) {
				adapter.plugClickEvent(recordInfo);
			}
			break;
		case 3:
			// The title is parsed as a URI and sent with the custom action
			// "android.intent.action.hnmcc.VIEW".
			Intent intent = new Intent("android.intent.action.hnmcc.VIEW", Uri.parse(action));
			context.startActivity(intent);
			break;
		case 4:
			// Without a login, the login screen opens first; its result returns under request
			// code 0x2006.
			if (MainApplication.getInstance().isLoggedIn()) {
				startMailSession(context);
			} else {
				// This branch casts the context, so it needs an Activity context.
				Intent mintent = new Intent(context, LoginActivity.class);
				((Activity) context).startActivityForResult(mintent, 0x2006);
			}
			break;
		default:
			break;
		}
	}

	private static void startMailSession(Context context) {

		MailSessionManager mSessionManager = new MailSessionManager(context, null);
		mSessionManager.startMailSession(false, true);

	}
}
