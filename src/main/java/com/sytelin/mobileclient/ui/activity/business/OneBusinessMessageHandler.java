/*
 * Receives result messages for SimpleOneBusinessActivity and closes its shared dialog for every
 * message. It then acts on message.what: it shows a toast, displays loaded content, or opens the
 * confirm dialog.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.DialogUtils;

class OneBusinessMessageHandler extends Handler {
	final SimpleOneBusinessActivity activity;

	OneBusinessMessageHandler(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		// This runs before the switch, so codes that no case matches still close the dialog.
		DialogUtils.dismissDialog(this.activity.dialog);
		switch(message.what) {
		case 1:
			// obj must be non-null for code 1, because toString is called on it without a check.
			MainApplication.getInstance().showLongToast(message.obj.toString());
			return;
		case 2:
			this.activity.loadingLayout9.setLoadingState(LoadingState.FINISH);
			this.activity.showContent();
			this.activity.onListResult(message.obj);
			return;
		case 88888:
			MainApplication.getInstance().showLongToast(this.activity.getString(2131427879));
			return;
		case 99999:
			MainApplication.getInstance().showLongToast(this.activity.getString(2131427878));
			return;
		case 100000001:
			// Stores obj as text in extraInfo before showConfirmDialog runs. Code 100000002 calls
			// showConfirmDialog without changing extraInfo.
			this.activity.extraInfo = String.valueOf(message.obj);
			this.activity.showConfirmDialog();
			return;
		case 100000002:
			this.activity.showConfirmDialog();
			return;
		default:
		}
	}
}
