/*
 * Countdown for resending the SMS code: the button shows the remaining seconds and stays disabled
 * until the timer finishes.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;

class SmsResendTimer extends CountDownTimer {

	final SMSChkCodeActivity activity;
	SmsResendTimer(SMSChkCodeActivity sMSChkCodeActivity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		activity = sMSChkCodeActivity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("重新获取");
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
		String mobile = MainApplication.getInstance().getUserMobile();
		// On the first tick the button is still enabled, so the code is sent then. Disabling the
		// button below keeps later ticks from sending again. Nothing is sent when no mobile number
		// is stored.
		if(!TextUtils.isEmpty(mobile) && activity.getCodeButton.isEnabled()){
			activity.sendSmsCode(mobile);
		}

		activity.getCodeButton.setEnabled(false);
	}

}
