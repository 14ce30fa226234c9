/*
 * Click handler that closes the shared dialog and then calls showWaitingThenFinish on the
 * single-business activity, in that order.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class OneBusinessDismissRefreshListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessDismissRefreshListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
		this.activity.showWaitingThenFinish();
	}
}
