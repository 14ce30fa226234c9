package com.sytelin.mobileclient.ui.activity.contract;

import android.view.View;

/**
 * Closes the picker without a result.
 */
class CancelClickListener implements View.OnClickListener {
	final ContactActivityForTaoLiuLiang activity;

	CancelClickListener(ContactActivityForTaoLiuLiang activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
