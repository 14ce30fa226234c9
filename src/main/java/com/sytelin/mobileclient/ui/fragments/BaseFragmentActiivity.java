/*
 * Base activity that registers each instance with ActivityStack, can require login in onCreate,
 * and turns login results into onLoginSuccess calls. needLogin must already be true when onCreate
 * runs for the login check to start LoginActivity with code 0.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.crashreport.ActivityStack;
import com.sytelin.mobileclient.model.UserInfo;
import com.sytelin.mobileclient.ui.activity.LoginActivity;

public class BaseFragmentActiivity extends FragmentActivity {

	protected boolean needLogin;

	protected void checkLogin() {
		requireLogin(0);
	}

	protected void requireLogin(int requestCode) {
		if (!MainApplication.getInstance().isLoggedIn()) {
			Intent i = new Intent(BaseFragmentActiivity.this,
					LoginActivity.class);
			startActivityForResult(i, requestCode);
		}

	}

	protected void onLoginSuccess(UserInfo user) {

	}

	protected void dispatchLoginResult(UserInfo user, int requestCode,
			int resultCode) {
		// Only request code 0, used by checkLogin, with result 8193 counts as login success.
		if (0 == requestCode
				&& 8193 == resultCode) {
			onLoginSuccess(user);
		}

	}

	protected void setNeedLogin(boolean loginFlag) {
		needLogin = loginFlag;
	}

	protected boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 8193 with a UserInfo extra dispatches a login result. Result 8193 without one
		// finishes the activity unless handleActivityResult returns false. Any other result goes
		// to the superclass.
		if (resultCode == 8193) {
			if (null != data
					&& data.getSerializableExtra("loginUserBean") instanceof UserInfo) {
				UserInfo user = (UserInfo) data
						.getSerializableExtra("loginUserBean");
				dispatchLoginResult(user, requestCode, resultCode);
			} else {
				if (handleActivityResult(requestCode, resultCode, data))
					finish();

			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		setNeedLogin(needLogin);
		if (needLogin)
			checkLogin();
	}
}
