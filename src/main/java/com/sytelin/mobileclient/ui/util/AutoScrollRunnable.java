/*
 * Each run switches the view to its next item and re-posts itself after mTimer milliseconds, so it
 * keeps repeating.
 */
package com.sytelin.mobileclient.ui.util;

class AutoScrollRunnable implements Runnable {

	final BaseAutoScrollUpTextView view;

	AutoScrollRunnable(BaseAutoScrollUpTextView view) {
		this.view = view;
	}

	/***
	 * 自动轮询
	 */
	@Override
	public void run() {
		view.switchItem();
		view.handler.postDelayed(this, view.mTimer);
	}
}
