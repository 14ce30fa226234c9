/*
 * Title-bar callback that finishes the list activity when the pressed view has one specific id.
 * Presses on any other title button do nothing.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class ListTitleBarListener implements TitleBarListener {
	final SimpleListBusinessActivity activity;

	ListTitleBarListener(SimpleListBusinessActivity activity) {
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
