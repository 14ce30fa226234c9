/*
 * Button action for the password-change success dialog: it closes the dialog, reports result code
 * 301 to the caller and finishes the second-step activity.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class PwdSuccessClickListener implements View.OnClickListener {
	final PwdModiSecHandler handler;
	private final DialogConfig dialog;

	
	PwdSuccessClickListener(PwdModiSecHandler pwdModiSecHandler,
			DialogConfig dialogConfig) {
		handler = pwdModiSecHandler;
		dialog = dialogConfig;
	}


	@Override
	public void onClick(View v) {
		dialog.dismiss();
		handler.activity.setResult(301);
		handler.activity.finish();
	}

}
