/*
 * A click listener that dismisses the owner's password prompt; it is the negative button set in
 * BaseResponseHandler.
 */
package com.sytelin.mobileclient.net.callback;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final BaseResponseHandler owner;

	DismissClickListener(BaseResponseHandler newowner) {
		owner = newowner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();

	}
}
