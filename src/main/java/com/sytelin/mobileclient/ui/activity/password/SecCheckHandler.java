/*
 * Receives network-result messages for SecCheckActivity on the thread that created it and routes
 * them by their what code. Two codes show fixed resource-string toasts, 10017 forwards the SMS
 * check result to the path chosen by typeFrom, and 10011 handles the password change reply.
 */
package com.sytelin.mobileclient.ui.activity.password;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

class SecCheckHandler extends Handler {

	final SecCheckActivity activity;

	SecCheckHandler(SecCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		int what = msg.what;
		Object obj = msg.obj;

		switch (what) {

		case 88888:
			activity.showToast(2131427879);
			break;

		case 99999:
			activity.showToast(2131427878);
			break;

		case 10017:
			// For any other typeFrom the result is ignored.
			if("bill".equals(activity.typeFrom))
				activity.handleVerifyResult(obj);
			else if("password".equals(activity.typeFrom))
				activity.handleResetResult(obj);
			break;
			
		case 10011:
			if (obj instanceof String) {
				// On success a single-button dialog is shown that the back key cannot close, and
				// its button sends the user to log in again; a non-string result is ignored
				// without feedback.
				if("1".equals((String) obj)){
					DialogConfig dialog = new DialogConfig("密码修改成功,请使用新的密码登录!");
					dialog.setPositiveListener(new ReloginClickListener(this, dialog));
					dialog.setOnKeyListener(new BackKeyListener(this));
					DialogUtils.showSingleButtonDialog(activity, dialog);
				} else
					activity.showToast("密码重置失败，请重试！");
			}
			break;
			
		default:
		}
	}
}
