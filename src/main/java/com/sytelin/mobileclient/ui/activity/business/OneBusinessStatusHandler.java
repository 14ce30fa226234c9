/*
 * Handler for SimpleOneBusinessActivity that closes the shared dialog on every message. Depending
 * on message.what, it then shows a toast or calls showUnsubscribeSuccess or showHandleSuccess.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.DialogUtils;

class OneBusinessStatusHandler extends Handler {
	final SimpleOneBusinessActivity activity;

	OneBusinessStatusHandler(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// This runs before the switch, so codes that no case matches still close the dialog.
		DialogUtils.dismissDialog(this.activity.dialog);
		switch(message.what) {
		case 1:
			// A null obj gives an empty toast instead of failing on toString.
			MainApplication.getInstance().showLongToast(message.obj != null?message.obj.toString():"");
			return;
		case 99999:
			MainApplication.getInstance().showLongToast(this.activity.getString(2131427878));
			return;
		case 88888:
			MainApplication.getInstance().showLongToast(this.activity.getString(2131427879));
			return;
		case 279620:
			// obj must be a String or null. A null obj leaves only the fixed prefix text in the
			// toast.
			MainApplication.getInstance().showLongToast("办理失败！"+(message.obj != null?(String)message.obj:""));
			return;
		case 1118481:
			MainApplication.getInstance().showLongToast("退订失败！"+(message.obj != null?(String)message.obj:""));
			return;
		case 2236962:
			this.activity.showUnsubscribeSuccess();
			return;
		case 559240:
			this.activity.showHandleSuccess();
			return;
		default:
		}
	}
}
