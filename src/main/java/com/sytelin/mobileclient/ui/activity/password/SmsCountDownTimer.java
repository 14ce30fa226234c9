/*
 * Drives the get-code button during a countdown: each tick shows the seconds remaining and
 * disables the button, and onFinish enables it again with a retry label.
 */
package com.sytelin.mobileclient.ui.activity.password;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * 发送验证码倒计时
 * 
 */
class SmsCountDownTimer extends CountDownTimer {

	final SecCheckActivity activity;

	SmsCountDownTimer(SecCheckActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("重新获取验证码");
		activity.getCodeButton.setEnabled(true);
		activity.getCodeButton.setBackgroundColor(Color.parseColor("#8fc320"));
		activity.getCodeButton.setTextColor(Color.parseColor("#ffffff"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms shows as 59.
		activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
		// The SMS request is sent only while the button is still enabled, which is the first tick,
		// because this method then disables it for the rest of the countdown.
		if (activity.getCodeButton.isEnabled())
			activity.sendSmsCode(activity.mobile);
		activity.getCodeButton.setEnabled(false);
		activity.getCodeButton.setBackgroundColor(Color.parseColor("#efefef"));
		activity.getCodeButton.setTextColor(Color.parseColor("#888888"));
	}

}
