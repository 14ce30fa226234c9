/*
 * Click listener that reloads the recharge records by calling loadRecords(true) on the owning
 * activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class RechargeRecordsRefreshListener implements View.OnClickListener {

	final RechargeRecordsActivity activity;
	
	RechargeRecordsRefreshListener(RechargeRecordsActivity rechargeRecordsActivity) {
		activity = rechargeRecordsActivity;
	}
	@Override
	public void onClick(View v) {
		activity.loadRecords(true);
	}

}
