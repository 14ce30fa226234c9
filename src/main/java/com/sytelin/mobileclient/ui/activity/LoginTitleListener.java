/*
 * Title bar listener for the login screen. The back button calls finishLogin with null, ending
 * login without a user; other ids are ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

/**
 * 登录界面标题栏监听器
 * 
 */
class LoginTitleListener implements TitleBarListener {
	final LoginActivity activity;

	LoginTitleListener(LoginActivity ac) {
		activity = ac;
	}

	@Override
	public void doTitleBtnEvent(View v) {

		switch (v.getId()) {
			case R.id.back_btn:
                activity.finishLogin(null);
				break;
			default:
				break;
		}

	}
}
