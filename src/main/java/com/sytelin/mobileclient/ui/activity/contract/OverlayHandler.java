package com.sytelin.mobileclient.ui.activity.contract;

import android.os.Handler;

/**
 * The picker's handler; it runs the overlay's hide runnable and handles no message.
 */
class OverlayHandler extends Handler {
	final ContactActivityForTaoLiuLiang activity;

	OverlayHandler(ContactActivityForTaoLiuLiang activity) {
		this.activity = activity;
	}
}
