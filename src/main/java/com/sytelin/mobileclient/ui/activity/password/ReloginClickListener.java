/*
 * Positive-button action of the password-changed dialog. It dismisses the dialog, then opens the
 * login screen if the logged-in user has the same mobile as the activity, and otherwise fires a
 * custom VIEW intent. The activity finishes in either case.
 */
package com.sytelin.mobileclient.ui.activity.password;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.utils.DialogConfig;

class ReloginClickListener implements View.OnClickListener {

	final SecCheckHandler handler;

	private final DialogConfig dialog;

	ReloginClickListener(SecCheckHandler handler, DialogConfig dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Because && short-circuits, getUserMobile() is compared only after isLoggedIn() passes.
		if (MainApplication.getInstance().isLoggedIn()
				&& MainApplication.getInstance().getUserMobile()
						.equals(handler.activity.mobile)) {
			handler.activity.openActivity(LoginActivity.class);
		} else {
			handler.activity.startActivity(new Intent(
					"android.intent.action.hnmcc.VIEW", Uri.parse("hnmcc://5")));
		}
		handler.activity.finish();
	}
}
