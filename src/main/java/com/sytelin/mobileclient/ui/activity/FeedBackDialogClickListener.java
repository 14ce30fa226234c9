/*
 * Positive-button handler for the feedback success dialog. It dismisses the dialog it was built
 * with, then finishes the feedback activity, which it reaches through the handler.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class FeedBackDialogClickListener implements View.OnClickListener {
	final FeedBackHandler handler;
	private final DialogConfig dialog;
	FeedBackDialogClickListener(FeedBackHandler handler,DialogConfig dialog){
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		handler.activity.finish();
	}

}
