/*
 * Moves the password reset flow forward on result messages. Every message first restores the next
 * button and hides the progress layout. A "1" for 10008 moves to the SMS step, a "1" for 10010
 * moves to the password step, and a "1" for 10012 opens a dialog that leads to login; any other
 * string shows an error toast. Code 10013 toasts its string, and code 17 fills the input field.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;
import com.sytelin.mobileclient.utils.DialogUtils;

class ForgetPwdHandler extends Handler {
	final ForgetPwdActivity activity;
	ForgetPwdHandler(ForgetPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int msgType = msg.what;
		Object obj = msg.obj;

		activity.nextButton.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.GONE);

		if (msgType == 99999) {
			activity.showToast(activity.getString(2131427878));
		} else if (msgType == 88888) {
			activity.showToast(activity.getString(2131427879));
		} else if (msgType == 10008) {
			if (obj instanceof String) {
				if (((String) obj).equals("1")) {
					activity.switchToSmsStep();
				} else {
					activity.showToast("手机号码或证件号码错误，请检查后重试！");
				}
			}
		} else if (msgType == 10010) {
			if (obj instanceof String) {
				if (((String) obj).equals("1")) {
					activity.switchToPasswordStep();
					// The countdown is cancelled only after the SMS code is accepted, so a
					// rejected code leaves the resend timer running.
					activity.cancelCountDown();
				} else {
					activity.showToast("短信验证码错误，请检查后重试！");
				}
			}
		} else if (msgType == 10012) {
			if (obj instanceof String) {
				if (((String) obj).equals("1")) {
					DialogConfig dialog = new DialogConfig("密码重置成功,请使用新的密码登录!");
					dialog.setPositiveListener(new ForgetPwdDialogClickListener(this, dialog));
					dialog.setOnKeyListener(new ForgetPwdDialogKeyListener(this));
					DialogUtils.showSingleButtonDialog(activity, dialog);
				} else {
					activity.showToast("密码重置失败，请重试！");
				}
			}
		} else if (msgType == 10013) {
			if (obj instanceof String) {
				activity.showToast((String) obj);
			}
		} else if (msgType == 17 && obj != null) {
			// The text is filled in only while step is 2, and an empty string is ignored. The
			// cursor is then placed at the end of the inserted text.
			if ((obj instanceof String) && activity.step == 2) {
				String pwd = (String) obj;
				if (!TextUtils.isEmpty(pwd)) {
					activity.inputEdit.setText(pwd);
					activity.inputEdit.requestFocus();
					activity.inputEdit.setSelection(pwd.length());
				}
			}
		}
	}

}
