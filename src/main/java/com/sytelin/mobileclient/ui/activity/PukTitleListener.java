/*
 * Title bar listener for the PUK screen: the back button finishes the activity and other button
 * ids are ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

/**
 * PUK码界面标题栏监听器
 * 
 */
class PukTitleListener implements TitleBarListener {
	final PUKActivity activity;

	PukTitleListener(PUKActivity ac) {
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
