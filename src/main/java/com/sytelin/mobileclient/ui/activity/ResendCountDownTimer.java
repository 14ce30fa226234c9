/*
 * SMS resend countdown. On each tick the send button stays disabled and shows the whole seconds
 * left; when done, the button is re-enabled with the plain resend text.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.CountDownTimer;

/**
 * @ClassName: ResendCountDownTimer
 * @Description:短信倒计时
 */
class ResendCountDownTimer extends CountDownTimer {
    final LoginActivity activity;

    ResendCountDownTimer(LoginActivity ac, long l, long l1) {
        super(l, l1);
        activity = ac;
    }

    @Override
    public void onFinish() {
        activity.sendSmsButton.setText("重新获取");
        activity.sendSmsButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: for example, 59500 ms shows "重新获取(59s)".
        String resendMsg = "重新获取(" + millisUntilFinished / 1000L + "s)";
        activity.sendSmsButton.setText(resendMsg);
        activity.sendSmsButton.setEnabled(false);
    }
}
