/*
 * Click listener that switches the login screen out of SMS mode and re-runs onCreate with a null
 * state to rebuild it.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;

	RetryClickListener(LoginActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.smsMode = false;
		activity.onCreate(null);
	}
}
