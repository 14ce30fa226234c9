/*
 * Handles auto-login results posted to the loading activity. Message 10005 with a UserInfo stores
 * the user and registers a push alias, and 10006 records a failed login event.
 */
package com.sytelin.mobileclient;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

class LoginResultHandler extends Handler {

	final LoadingActivity activity;

	LoginResultHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	private void setJpushAlias(String mbnum, String QuhaoNum) {
		Set<String> tag = new HashSet();
		tag.add(QuhaoNum);
		// The alias is the mobile number and the single tag is the area number; the outcome
		// arrives in the activity's AliasResultCallback.
		JPushInterface.setAliasAndTags(activity, mbnum, tag, activity.aliasCallback);
	}

	@Override
	public void handleMessage(Message msg) {
		int msgId = msg.what;
		Object msgObj = msg.obj;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(CalneNixHelper.siNameParam, "autoLogin");
		switch (msgId) {
		case 10005:
			if (msgObj != null) {
				// The cached user data is cleared before the new user is stored under
				// "mainUserBean" and set as the application-wide current user. A non-UserInfo
				// object does nothing.
				if (msgObj instanceof UserInfo) {
					AnalyticsTracker.get(activity).clear();
					UserInfo user = (UserInfo) msgObj;
					user.setClientLoginState(2);
					AnalyticsTracker.get(activity).put("mainUserBean", user);
					MainApplication.currentUser = user;
					map.put(CalneNixHelper.siXParam, "99");
					CalneNixHelper.trackEvent(activity, "/LoadingActivity", "自动登陆-登录成功", map);
					setJpushAlias(user.getMobile(), user.getUserAreaNum());
				}
				break;
			}
		// A 10005 message with a null object falls through into this case, where the msgId check
		// keeps it from being tracked as a failure.
		case 10006:
			if (msgId == 10006) {
				map.put(CalneNixHelper.siXParam, "-99");
				map.put(CalneNixHelper.errorCodeParam, "10006");
				CalneNixHelper.trackEvent(activity, "LoadingActivity", "登陆失败-" + "LOGIN_ERROR_CODE", map);
			}
			break;
		default:
			break;
		}
	}
}
