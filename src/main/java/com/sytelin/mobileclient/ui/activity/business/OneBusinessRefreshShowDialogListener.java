/*
 * Dismisses the shared dialog, then calls refreshStatus(true). OneBusinessRefreshHideListener is
 * the counterpart that passes false.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class OneBusinessRefreshShowDialogListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessRefreshShowDialogListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
		this.activity.refreshStatus(true);
	}
}
