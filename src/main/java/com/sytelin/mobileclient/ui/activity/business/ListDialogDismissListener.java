/*
 * Click handler that only dismisses the list activity's loadingDialog, with no reload or
 * navigation afterwards.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class ListDialogDismissListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;

	ListDialogDismissListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loadingDialog.dismiss();
	}
}
