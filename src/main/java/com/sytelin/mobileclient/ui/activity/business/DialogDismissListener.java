/*
 * Only dismisses ChoosedMultiBusinessActivity's progressDialog and leaves the page open;
 * progressDialog must be non-null when this is clicked.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 关闭对话框
 */
class DialogDismissListener implements OnClickListener {
	/** 主Activity */
	final ChoosedMultiBusinessActivity activity;
	DialogDismissListener(ChoosedMultiBusinessActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
	}

}
