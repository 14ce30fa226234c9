/*
 * Key listener for the password-changed dialog that consumes the back key so the dialog cannot be
 * dismissed with it, while other keys pass through.
 */
package com.sytelin.mobileclient.ui.activity.password;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final SecCheckHandler handler;

	BackKeyListener(SecCheckHandler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		} else
			return false;
	}
}
