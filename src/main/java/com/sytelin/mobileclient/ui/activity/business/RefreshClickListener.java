/*
 * Calls refreshOpenState(false) on AddFlowBusActivity2; the dismiss listeners pass true instead
 * and also close the dialog first.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @Description 刷新点击监听
 */
class RefreshClickListener implements OnClickListener {

	/** 主Activity */
	final AddFlowBusActivity2 activity;
	RefreshClickListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshOpenState(false);
	}

}
