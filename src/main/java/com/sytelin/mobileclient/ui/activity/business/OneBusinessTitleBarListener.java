/*
 * Title-bar callback that finishes the single-business activity when the pressed view has one
 * specific id. Presses on other title buttons do nothing.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class OneBusinessTitleBarListener implements TitleBarListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessTitleBarListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void doTitleBtnEvent(View view) {
		switch(view.getId()) {
		case 2131100721:
			this.activity.finish();
			return;
		default:
		}
	}
}
