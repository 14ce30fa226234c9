/*
 * Closes the AddFlowBusActivity2 shared dialog, then calls waitForCloseResult on the same
 * activity, in that order.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class AddFlowConfirmListener implements View.OnClickListener {
	final AddFlowBusActivity2 activity;

	AddFlowConfirmListener(AddFlowBusActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
		this.activity.waitForCloseResult();
	}
}
