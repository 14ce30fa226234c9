/*
 * Handles title-bar presses for Business4GListActivity. Only the back button is acted on, and it
 * finishes the activity; any other id falls through the switch with no effect.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

/**
 * @Description 处理标题栏按钮点击事件
 */
class Business4GTitleListener implements TitleBarListener {
	
	/** 主Activity */
	final Business4GListActivity activity;
	Business4GTitleListener(Business4GListActivity activity){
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
