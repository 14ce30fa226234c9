/*
 * Click listener that asks the real-time bill activity to load the bill again through
 * loadBill(true).
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class RefreshBillClickListener implements View.OnClickListener {
	final RealTimeBillActivity activity;
	RefreshBillClickListener(RealTimeBillActivity realTimeBillActivity) {
		activity = realTimeBillActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadBill(true);
	}

}
