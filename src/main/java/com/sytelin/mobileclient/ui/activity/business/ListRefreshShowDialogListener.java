/*
 * Dismisses the loadingDialog before calling reloadCurrent(true). ListRefreshHideListener passes
 * false and leaves the dialog as it is.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class ListRefreshShowDialogListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;

	ListRefreshShowDialogListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loadingDialog.dismiss();
		this.activity.reloadCurrent(true);
	}
}
