/*
 * Key listener for the feedback success dialog. It returns true for the back key, consuming it so
 * that back alone cannot close the dialog, and leaves other keys unhandled.
 */
package com.sytelin.mobileclient.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FeedBackDialogKeyListener implements DialogInterface.OnKeyListener {
	final FeedBackHandler handler;
	FeedBackDialogKeyListener(FeedBackHandler handler){
		this.handler = handler;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
