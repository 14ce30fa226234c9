/*
 * Click handler that calls reloadCurrent(false) without first dismissing the loadingDialog.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class ListRefreshHideListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;

	ListRefreshHideListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.reloadCurrent(false);
	}
}
