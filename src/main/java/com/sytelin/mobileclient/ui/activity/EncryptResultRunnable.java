/*
 * Runs on the login activity's handler after EncryptThread finishes. It calls doLogin with the
 * activity's sms mode, the encrypted phone the thread stored and the carried result string.
 */
package com.sytelin.mobileclient.ui.activity;

/**
 * @ClassName: EncryptResultRunnable
 * @Description:加密结果执行
 * 
 */
class EncryptResultRunnable implements Runnable {

	private final String result;

	final EncryptThread thread;

	EncryptResultRunnable(EncryptThread encryptthread, String s) {
		thread = encryptthread;
		result = s;
	}

	@Override
	public void run() {
		thread.activity.doLogin(thread.activity.smsMode, thread.activity.pendingPhone,
				result);
	}
}
