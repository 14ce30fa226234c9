/*
 * Does the same two steps as ListRefreshShowDialogListener: dismiss the loadingDialog, then call
 * reloadCurrent(true).
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class ListRefreshShowListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;

	ListRefreshShowListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loadingDialog.dismiss();
		this.activity.reloadCurrent(true);
	}
}
