/*
 * Title bar handler for the family and group numbers screen. A tap on the back button finishes the
 * activity, and taps on any other id do nothing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class FamilyGroupNumbersTitleListener implements TitleBarListener {
	final FamilyGroupNumbersActivity activity;
	FamilyGroupNumbersTitleListener(FamilyGroupNumbersActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void doTitleBtnEvent(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
