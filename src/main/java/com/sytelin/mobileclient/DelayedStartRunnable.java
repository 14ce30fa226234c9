package com.sytelin.mobileclient;

/** The splash's fixed delay has passed: one of the two calls that start the skip countdown. */
class DelayedStartRunnable implements Runnable {

	final LoadingActivity activity;

	DelayedStartRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startSkipCountdown();
	}
}
