/*
 * Does the same steps as OneBusinessRefreshShowDialogListener: dismiss the shared dialog, then
 * call refreshStatus(true).
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class OneBusinessRefreshShowListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessRefreshShowListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
		this.activity.refreshStatus(true);
	}
}
