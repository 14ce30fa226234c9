/*
 * Cancel handler that only dismisses the single-business activity's shared dialog and starts
 * nothing else.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class OneBusinessCancelListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessCancelListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
	}
}
