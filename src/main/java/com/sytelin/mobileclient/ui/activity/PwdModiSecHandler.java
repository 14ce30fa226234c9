/*
 * Handles replies for the second password-change step. It restores the submit button, reports
 * timeouts and network errors, and shows a success dialog that only its button can close. It also
 * fills in an SMS code that arrives with what 17.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

class PwdModiSecHandler extends Handler {

	final PwdModiSecActivity activity;

	PwdModiSecHandler(PwdModiSecActivity pwdModiSecActivity) {
		activity = pwdModiSecActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		Object result = msg.obj;

		// Runs for every message, including what 17 and unknown codes, so the countdown layout is
		// hidden and submit is shown even when only an SMS code arrived.
		activity.submitButton.setVisibility(View.VISIBLE);
		activity.countDownLayout.setVisibility(View.GONE);

		// 处理超时
		if (what == 99999) {
			activity.showToast(activity.getString(2131427878));
		}
		// 网络异常
		else if (what == 88888) {
			activity.showToast(activity.getString(2131427879));
		}
		// 业务请求结果返回
		else if (what == 10011) {
			if (result instanceof String) {
				String returnStr = (String) result;
				if (returnStr.equals("1")) {
					final DialogConfig dialogConfig = new DialogConfig(
							"密码修改成功,请使用新的密码登录!");
					dialogConfig.setButtonClickListener(new PwdSuccessClickListener(this,
							dialogConfig));
					//防 返回键功能
					dialogConfig.setOnKeyListener(new BackKeyBlockListener(this));
					DialogUtils.showSingleButtonDialog(activity, dialogConfig);
				} else {
					activity.showToast("密码重置失败，请重试！");
				}
			}
		} else if (what == 17) {
			if (msg != null && msg.obj != null && msg.obj instanceof String) {
				String code = (String) msg.obj;
				// Sets the code, focuses the field and puts the cursor after the last character,
				// e.g. at index 6 for a six-digit code.
				if (!TextUtils.isEmpty(code)) {
					activity.smsCodeEdit.setText(code);
					activity.smsCodeEdit.requestFocus();
					activity.smsCodeEdit.setSelection(code.length());
				}
			}
		}
	}

}
