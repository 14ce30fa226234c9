/*
 * Only dismisses AddFlowBusActivity2's dialog; activity.dialog must be non-null when this is
 * clicked.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 关闭对话框监听
 */
class DismissDialogClickListener implements OnClickListener {

	/** 主Activity */
	final AddFlowBusActivity2 activity;
	DismissDialogClickListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
