/*
 * Dismisses SimpleOneBusinessActivity's shared dialog, which has the same effect as
 * OneBusinessCancelListener.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

class OneBusinessDismissListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessDismissListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
	}
}
