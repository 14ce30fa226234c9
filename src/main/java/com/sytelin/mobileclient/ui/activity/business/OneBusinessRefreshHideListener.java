/*
 * Click handler that calls refreshStatus(false) without first dismissing the shared dialog.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class OneBusinessRefreshHideListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessRefreshHideListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.refreshStatus(false);
	}
}
