package com.sytelin.mobileclient.ui.activity.contract;

import android.view.View;

/**
 * Hides the big index letter shown while the index bar is touched.
 */
class MainHideOverlayRunnable implements Runnable {
	final ContactMainActivity activity;

	MainHideOverlayRunnable(ContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.letterOverlay.setVisibility(View.INVISIBLE);
	}
}
