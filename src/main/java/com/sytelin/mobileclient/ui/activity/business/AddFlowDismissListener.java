/*
 * Click handler that only dismisses the shared dialog of AddFlowBusActivity2 and changes nothing
 * else.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class AddFlowDismissListener implements View.OnClickListener {
	final AddFlowBusActivity2 activity;

	AddFlowDismissListener(AddFlowBusActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
	}
}
