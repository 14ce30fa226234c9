/*
 * Dismisses AddFlowBusActivity2's dialog and then calls waitForOpenResult, not refreshOpenState as
 * the refresh and reload listeners do.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 关闭对话框并重新查询最新状态
 */
class DismissAndRequeryListener implements OnClickListener {

	/** 主Activity */
	final AddFlowBusActivity2 activity;
	DismissAndRequeryListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.waitForOpenResult();
	}

}
