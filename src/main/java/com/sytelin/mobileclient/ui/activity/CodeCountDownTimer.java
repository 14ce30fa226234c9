/*
 * Countdown that keeps the password screen's get-code button disabled while it runs, showing the
 * remaining whole seconds, and enables the button again when time is up.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	final PwdModiSecActivity activity;

	CodeCountDownTimer(PwdModiSecActivity pwdModiSecActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = pwdModiSecActivity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("点击获取");
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59800 ms left shows as 59s.
		activity.getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
		activity.getCodeButton.setEnabled(false);
	}

}
