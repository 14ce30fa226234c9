/*
 * Dismisses ChoosedMultiBusinessActivity's progressDialog and then calls onActionClick again, so
 * the action is repeated from the start.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 关闭对话框并重试
 */
class DismissAndRetryListener implements OnClickListener {
	/** 主Activity */
	final ChoosedMultiBusinessActivity activity;
	DismissAndRetryListener(ChoosedMultiBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.onActionClick();
	}

}
