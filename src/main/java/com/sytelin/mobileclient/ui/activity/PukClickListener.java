/*
 * Click listener that calls loadPuk on the PUK activity for any click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

/**
 * PUK码界面按钮监听器
 * 
 */
class PukClickListener implements android.view.View.OnClickListener {
	final PUKActivity activity;

	PukClickListener(PUKActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.loadPuk();
	}
}
