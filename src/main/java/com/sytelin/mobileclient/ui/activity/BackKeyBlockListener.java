/*
 * Dialog key listener that consumes the back key, on both press and release, so the back key
 * cannot dismiss the dialog; any other key passes through unhandled.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyBlockListener implements DialogInterface.OnKeyListener {

	final PwdModiSecHandler handler;
	
	BackKeyBlockListener(PwdModiSecHandler pwdModiSecHandler) {
		handler = pwdModiSecHandler;
	}


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
