/*
 * Reports request outcomes with short feedback. Codes 99999 and 88888 show resource-string toasts,
 * 2236962 opens a result dialog with a fixed success text, and 1118481 toasts its payload only
 * when it is a string. Other codes show nothing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HasOpenedBusinessToastHandler extends Handler {
	final HasOpenedBusinessActivity activity;
	HasOpenedBusinessToastHandler(HasOpenedBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgType = msg.what;
		Object obj = msg.obj;

		if (msgType == 99999) {
			activity.showToast(activity.getString(2131427878));
		} else if (msgType == 88888) {
			activity.showToast(activity.getString(2131427879));
		} else if (msgType == 2236962) {
			activity.showResultDialog("退订成功!");
		} else if (msgType == 1118481 && (obj instanceof String)) {
			Toast.makeText(activity, (String) obj, Toast.LENGTH_SHORT).show();
		}
	}

}
