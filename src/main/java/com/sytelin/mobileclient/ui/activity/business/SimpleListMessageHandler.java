/*
 * Handler for SimpleListBusinessActivity that closes loadingDialog for each message and acts on
 * message.what. Unlike SimpleListBusinessHandler, it never changes loadingLayout, so codes 99999
 * and 88888 show string-resource toasts instead.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.DialogUtils;

class SimpleListMessageHandler extends Handler {
	final SimpleListBusinessActivity activity;

	SimpleListMessageHandler(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		DialogUtils.dismissDialog(this.activity.loadingDialog);
		switch(message.what) {
		case 1:
			// obj must be non-null for code 1, because toString is called on it directly.
			MainApplication.getInstance().showLongToast(message.obj.toString());
			return;
		case 2:
			// Code 2 calls showContent before onListResult, and it sets no loading state.
			this.activity.showContent();
			this.activity.onListResult(message.obj);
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
			MainApplication.getInstance().showLongToast("办理失败！"+(message.obj!=null?(String)message.obj:""));
			return;
		case 1118481:
			MainApplication.getInstance().showLongToast("退订失败！"+(message.obj!=null?(String)message.obj:""));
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
