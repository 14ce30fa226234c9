/*
 * Any title bar button, whatever its id, sets result code 10116 and finishes the SMS verification
 * screen.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class SmsCodeTitleListener implements TitleBarListener {
	
	final SMSChkCodeActivity activity;

	SmsCodeTitleListener(SMSChkCodeActivity sMSChkCodeActivity) {
		activity = sMSChkCodeActivity;
	}

	@Override
	public void doTitleBtnEvent(View view) {
		activity.setResult(10116);
		activity.finish();
	}

}
