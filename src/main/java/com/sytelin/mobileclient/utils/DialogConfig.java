/*
 * Holds the texts, listeners and key handler that DialogUtils reads when building a dialog. The
 * builders store the created Dialog back in dialog, so dismiss only has something to close after
 * one of them has run.
 */
package com.sytelin.mobileclient.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class DialogConfig {
	String title;
	String message;
	String positiveText;
	String negativeText;
	Dialog dialog;
	DialogInterface.OnKeyListener keyListener;
	View.OnClickListener positiveListener;
	View.OnClickListener negativeListener;
	
	public DialogConfig() {
	}
	
	/**
	 * Arguments are taken in the order title, negative text, positive text, message. With fewer
	 * than four, the out-of-range error is swallowed and the remaining fields stay null.
	 */
	public DialogConfig(String... params) {
		try {
			this.title = params[0];
			this.negativeText = params[1];
			this.positiveText = params[2];
			this.message = params[3];
		}catch(Exception e) {
		}
	}
	
	public DialogConfig setNegativeText(String text) {
		this.negativeText = text;
		return this;
	}
	
	public void dismiss() {
		DialogUtils.dismissDialog(dialog);
	}
	
	public void setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
		this.keyListener = keyListener;
	}
	
	public void setPositiveListener(View.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}
	
	public DialogConfig setPositiveText(String text) {
		this.positiveText = text;
		return this;
	}
	
	public void setNegativeListener(View.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}
}
