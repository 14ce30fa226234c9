/*
 * A background thread encrypts the given text with DesCipher and stores the cipher text in the
 * activity's pendingPhone. It then posts an EncryptResultRunnable carrying the second string to
 * the activity's handler. Any exception is printed and no login follows.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.utils.DesCipher;

/**
 * @ClassName: EncryptThread
 * @Description:加密线程
 * 
 */
class EncryptThread extends Thread {

	private final String text;

	private final String tag;

	final LoginActivity activity;

	EncryptThread(LoginActivity ac, String s, String s1) {
		activity = ac;
		text = s;
		tag = s1;
	}

	@Override
	public void run() {
		try {
			DesCipher desCipher = DesCipher.getInstance("DES_KEY_PLACEHOLDER");
			activity.pendingPhone = desCipher.encryptString(text);
			System.out.println(activity.pendingPhone);
			activity.handler.post(new EncryptResultRunnable(this, tag));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
