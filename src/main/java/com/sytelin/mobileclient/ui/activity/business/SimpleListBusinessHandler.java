/*
 * Handler for SimpleListBusinessActivity that closes loadingDialog on every message. By
 * message.what it updates loadingLayout's state, shows results, shows failure toasts, or calls the
 * success views.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.DialogUtils;

class SimpleListBusinessHandler extends Handler {
	final SimpleListBusinessActivity activity;

	SimpleListBusinessHandler(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		DialogUtils.dismissDialog(this.activity.loadingDialog);
		switch(message.what) {
		case 1:
			// Code 1 sets NO_RESULT and shows obj as a toast, so obj must be non-null here.
			this.activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
			MainApplication.getInstance().showLongToast(message.obj.toString());
			return;
		case 2:
			// FINISH is set before showContent and onListResult run, so the loading layout changes
			// state before the results are passed on.
			this.activity.loadingLayout.setLoadingState(LoadingState.FINISH);
			this.activity.showContent();
			this.activity.onListResult(message.obj);
			return;
		case 99999:
			// 99999 sets ERROR and 88888 sets FINISH, and neither shows a toast.
			// SimpleListMessageHandler shows toasts for both codes instead.
			this.activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			return;
		case 88888:
			this.activity.loadingLayout.setLoadingState(LoadingState.FINISH);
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
