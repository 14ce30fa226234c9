/*
 * Dismisses ChoosedMultiBusinessActivity's progressDialog, sets result code 204 and then finishes
 * the page, so the caller receives that code.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 关闭对话框并关闭页面
 */
class DialogCancelListener implements OnClickListener {
	/** 主Activity */
	final ChoosedMultiBusinessActivity activity;
	DialogCancelListener(ChoosedMultiBusinessActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		activity.setResult(204);
		activity.finish();
	}

}
