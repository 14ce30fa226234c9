/*
 * Consumes the back key while the reset success dialog is showing by returning true for it, so the
 * dialog stays up; other keys pass through.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ForgetPwdDialogKeyListener implements DialogInterface.OnKeyListener {
	final ForgetPwdHandler handler;
	ForgetPwdDialogKeyListener(ForgetPwdHandler handler){
		this.handler = handler;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
