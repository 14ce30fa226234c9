/*
 * Worker thread that encrypts its text off the main thread with the DES helper. It then posts a
 * ForgetPwdResultRunnable to the activity's handler, so the result is applied on the handler's
 * thread.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.utils.DesCipher;

class ForgetPwdQueryThread extends Thread {
	final ForgetPwdActivity activity;
	private final String text;
	private final String label;
	ForgetPwdQueryThread(ForgetPwdActivity activity,String text,String label){
		this.activity = activity;
		this.text = text;
		this.label = label;
	}
	
	@Override
	public void run() {
		String encrypt = DesCipher.getInstance("YOUR_CIPHER_KEY").encryptString(text);
		activity.handler.post(new ForgetPwdResultRunnable(this,label,encrypt));
	}

}
