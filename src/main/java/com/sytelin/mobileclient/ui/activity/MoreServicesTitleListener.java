/*
 * Title bar listener for the more-services screen: the back button finishes the activity and any
 * other button id is ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

/**
 * 更多服务函票界面监听器
 * 
 */
class MoreServicesTitleListener implements TitleBarListener {
	final MoreServicesActivity activity;

	MoreServicesTitleListener(MoreServicesActivity ac) {
		activity = ac;
	}

	@Override
	public void doTitleBtnEvent(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				activity.finish();
				break;
			default:
				break;
		}
	}
}
