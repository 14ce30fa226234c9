/*
 * Handles title-bar presses for AddFlowBusActivity2. Only the back button is acted on, and it
 * finishes the activity; any other id falls through the switch with no effect.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

/**
 * @Description 标题栏事件监听器
 */
class TitleBackListener implements TitleBarListener {
	/** 主Activity */
	final AddFlowBusActivity2 activity;
	TitleBackListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				activity.finish();
				break;
		}
	}

}
