package com.sytelin.mobileclient;

/** Runs when the skip countdown ends: the home screen opens unless skip was already tapped. */
class CountdownFinishRunnable implements Runnable {

	final LoadingActivity activity;

	CountdownFinishRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.navigateToHome(activity.getIntent());
		}
	}
}
