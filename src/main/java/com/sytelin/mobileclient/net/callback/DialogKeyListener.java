/*
 * Forwards key presses on the progress dialog to the owner's keyHandler. With none set it returns
 * false, leaving the key to the dialog's usual handling.
 */
package com.sytelin.mobileclient.net.callback;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框的事件监听
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	final BaseResponseHandler owner;

	DialogKeyListener(BaseResponseHandler newowner) {

		owner = newowner;

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (owner.keyHandler != null) {
			return owner.keyHandler.onKey(dialog, keyCode, event);
		}
		return false;
	}
}
