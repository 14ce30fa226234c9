/*
 * Stand-in for the Alipay SDK's PayTask (billing), which can't be had here. There is no payment
 * service behind it: every payment answers unpaid ("resultStatus={4000}") and no Alipay account is
 * found. Only a test's own call to answerForTest may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String UNPAID = "resultStatus={4000};memo={no payment service};result={}";
	private static String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	/** The raw answer of one payment for the order text. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return answer;
	}

	/** Whether an Alipay account is set up on this device: never here. */
	public boolean checkAccountIfExist() {
		return false;
	}

	/** For tests only: the answer pay gives from now on; null restores unpaid. */
	public static void answerForTest(String rawAnswer) {
		answer = rawAnswer == null ? UNPAID : rawAnswer;
	}
}
