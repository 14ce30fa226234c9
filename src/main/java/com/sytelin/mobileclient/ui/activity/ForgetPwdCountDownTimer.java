/*
 * Drives the resend button on the password reset screen. Each tick disables the button and shows
 * the whole seconds left; on finish the button is re-enabled with its prompt text.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.CountDownTimer;

class ForgetPwdCountDownTimer extends CountDownTimer {
	final ForgetPwdActivity activity;
	ForgetPwdCountDownTimer(ForgetPwdActivity activity,long millisInFuture,long countDownInterval){
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		activity.getCodeButton.setText("点击获取");
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,999 ms left shows as 59s.
		activity.getCodeButton.setText("重新获取("+(millisUntilFinished/1000)+"s)");
		activity.getCodeButton.setEnabled(false);
	}

}
