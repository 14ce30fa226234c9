/*
 * Feeds service query results into the opened-business screen. Codes 18 and 20 each carry a list
 * that is stored on the activity and shown through the shared adapter. Code 37 carries one
 * ServiceInfoBean for the detail area, and 99999 or 88888 show the error state.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.model.ServiceInfoBean;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;

class HasOpenedBusinessHandler extends Handler {
	final HasOpenedBusinessActivity activity;
	HasOpenedBusinessHandler(HasOpenedBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgType = msg.what;
		Object obj = msg.obj;

		if (msgType == 99999) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.loadingHelper.setRefreshState(2, System.currentTimeMillis());
		} else if (msgType == 88888) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.loadingHelper.setRefreshState(2, System.currentTimeMillis());
		} else if (msgType == 18) {
			activity.loadingHelper.setRefreshState(1, System.currentTimeMillis());
			
			// The list is stored before the empty check, so a null or empty result also replaces
			// serviceList. A payload that is not a List throws ClassCastException.
			activity.serviceList = (List) obj;
			if (activity.serviceList == null || activity.serviceList.isEmpty()) {
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				activity.setListVisible(false);
			} else {
				activity.loadingLayout.setLoadingState(LoadingState.FINISH);
				activity.setListVisible(true);
				activity.listAdapter.setDataSource(activity.serviceList);
			}
		} else if (msgType == 37) {
			// A null bean leaves the loading state and the detail area as they were. A non-null
			// bean reveals contentLayout, showing its label as the hint and its value as the
			// status.
			activity.currentService = (ServiceInfoBean) obj;
			if (activity.currentService != null) {
				activity.loadingLayout.setLoadingState(LoadingState.FINISH);
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.hintText.setText(activity.currentService.getLabel());
				activity.statusText.setText(activity.currentService.getValue());
			}
		} else if (msgType == 20) {
			activity.loadingHelper.setRefreshState(1, System.currentTimeMillis());
			
			// This result goes into services rather than serviceList, yet both codes fill the same
			// adapter, so the list shows whichever result arrived last.
			activity.services = (List) obj;
			if (activity.services == null || activity.services.isEmpty()) {
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				activity.setListVisible(false);
			} else {
				activity.loadingLayout.setLoadingState(LoadingState.FINISH);
				activity.setListVisible(true);
				activity.listAdapter.setDataSource(activity.services);
			}
		} 
	}

}
