/*
 * Turns outcome codes from business requests into feedback on AddFlowBusActivity2. Every message
 * first dismisses activity.dialog, then either shows a toast or calls one of the activity's
 * success displays. Codes the switch does not list only close the dialog.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.DialogUtils;

class BusinessResultHandler extends Handler {
	/** 主Activity */
	final AddFlowBusActivity2 activity;

	BusinessResultHandler(AddFlowBusActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DialogUtils.dismissDialog(activity.dialog);
		switch (msg.what) {
		case 99999:
			MainApplication.getInstance().showLongToast(
					activity.getString(2131427878));
			// Only this code also puts the loading layout into its ERROR state.
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			break;
		case 88888:
			MainApplication.getInstance().showLongToast(
					activity.getString(2131427879));
			break;
		case 1:
			MainApplication.getInstance().showLongToast(
					msg.obj != null ? msg.obj.toString() : "");
			break;
		case 2236962:
			activity.showCancelSuccess();
			break;
		case 1118481:
			MainApplication.getInstance().showLongToast(
					"退订失败！" + (msg.obj != null ? (String) msg.obj : ""));
			break;
		case 559240:
			activity.showHandleSuccess();
			break;
		case 279620:
			MainApplication.getInstance().showLongToast(
					"办理失败！" + (msg.obj != null ? (String) msg.obj : ""));
			break;
		}
	}

}
