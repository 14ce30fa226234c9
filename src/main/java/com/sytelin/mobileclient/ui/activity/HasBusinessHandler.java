/*
 * Maps business query results to screen state. Codes 99999, 88888 and 1 all show the error state
 * with refresh state 2. Code 2 sets refresh state 1 and passes its payload to showData, and other
 * codes are ignored. Every refresh time here comes from the current clock.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.ui.widget.LoadingState;

class HasBusinessHandler extends Handler {
	final HasBusinessActivity activity;
	HasBusinessHandler(HasBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgType = msg.what;
		Object obj = msg.obj;

		if (msgType == 99999) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2, System.currentTimeMillis());
		} else if (msgType == 88888) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2, System.currentTimeMillis());
		} else if (msgType == 1) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2, System.currentTimeMillis());
		} else if (msgType == 2) {
			activity.refreshHelper.setRefreshState(1, System.currentTimeMillis());
			activity.showData(obj);
		}
	}

}
