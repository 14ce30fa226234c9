package com.sytelin.mobileclient.ui.activity.contract;

import android.view.View;

/**
 * Hides the big index letter shown while the index bar is touched.
 */
class HideOverlayRunnable implements Runnable {
	final ContactActivityForTaoLiuLiang activity;

	HideOverlayRunnable(ContactActivityForTaoLiuLiang activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.letterOverlay.setVisibility(View.INVISIBLE);
	}
}
