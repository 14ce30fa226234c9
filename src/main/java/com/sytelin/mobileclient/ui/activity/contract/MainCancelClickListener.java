package com.sytelin.mobileclient.ui.activity.contract;

import android.view.View;

/**
 * Closes the picker without a result.
 */
class MainCancelClickListener implements View.OnClickListener {
	final ContactMainActivity activity;

	MainCancelClickListener(ContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
