/*
 * Dismisses AddFlowBusActivity2's dialog and then calls refreshOpenState(true), which is exactly
 * what DismissAndRefreshListener does.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 关闭对话框并刷新状态信息
 */
class DismissAndReloadListener implements OnClickListener {

	/** 主Activity */
	final AddFlowBusActivity2 activity;
	DismissAndReloadListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.refreshOpenState(true);
	}

}
