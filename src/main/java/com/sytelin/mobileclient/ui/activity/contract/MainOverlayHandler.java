package com.sytelin.mobileclient.ui.activity.contract;

import android.os.Handler;

/**
 * The picker's handler; it runs the overlay's hide runnable and handles no message.
 */
class MainOverlayHandler extends Handler {
	final ContactMainActivity activity;

	MainOverlayHandler(ContactMainActivity activity) {
		this.activity = activity;
	}
}
