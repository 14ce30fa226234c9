/*
 * Routes clicks from two action buttons into AddFlowBusActivity2. The cancel button asks the user
 * to confirm an unsubscribe, and the handle button starts an effect-time query for the current
 * business's sid.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

import com.sytelin.mobileclient.R;

/**
 * activity的按钮监听器
 */
public class ActionButtonClickListener implements OnClickListener {
	
	/** 主Activity */
	final AddFlowBusActivity2 activity;
	public ActionButtonClickListener(AddFlowBusActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.bus_cancel:// 退订
			activity.confirmUnsubscribe();
			break;
		case R.id.bus_handle:
			// String.valueOf turns a null sid into the text "null" instead of throwing.
			activity.queryEffectTime(String.valueOf(activity.business.getSid()));
			break;
		}
	}
}
