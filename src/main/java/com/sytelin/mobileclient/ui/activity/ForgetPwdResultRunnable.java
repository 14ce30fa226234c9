/*
 * Runnable posted by the query thread. On the handler's thread it passes its two strings and the
 * thread's activity to a static ForgetPwdActivity method.
 */
package com.sytelin.mobileclient.ui.activity;

class ForgetPwdResultRunnable implements Runnable {
	final ForgetPwdQueryThread task;
	private final String text;
	private final String label;
	ForgetPwdResultRunnable(ForgetPwdQueryThread task,String text,String label){
		this.task = task;
		this.text = text;
		this.label = label;
	}
	@Override
	public void run() {
		ForgetPwdActivity.access$4200(task.activity, text, label);
	}

}
