/*
 * Positive-button handler for the reset success dialog. It dismisses the dialog, opens the login
 * screen and then finishes the password reset activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class ForgetPwdDialogClickListener implements View.OnClickListener {
	final ForgetPwdHandler handler;
	private final DialogConfig dialog;
	ForgetPwdDialogClickListener(ForgetPwdHandler handler,DialogConfig dialog){
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		handler.activity.openActivity(LoginActivity.class);
		handler.activity.finish();
	}

}
