/*
 * Applies free-resource query results to the loading layout, the list and the pull-refresh helper.
 * Code 1 carries the list: null or empty shows no result and hides the list, otherwise the list
 * goes to the adapter. Code 99999 shows an error and 88888 only ends the loading state.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;

class FreeResHandler extends Handler {
	final FreeResActivity activity;
	FreeResHandler(FreeResActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Takes the refresh time from the stored record's creation time, or from the current time when
	 * no record exists.
	 */
	private long getLastUpdateTime(){
		ConfigRecord record = activity.resourceCallback.getDbRecord();
		if(record != null){
			Long lastTime = record.getCreateTime();
			return lastTime;
		}
		return System.currentTimeMillis();
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgType = msg.what;
		Object obj = msg.obj;

		if (msgType == 99999) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2, getLastUpdateTime());
		} else if (msgType == 88888) {
			activity.loadingLayout.setLoadingState(LoadingState.FINISH);
			activity.refreshHelper.setRefreshState(2, getLastUpdateTime());
		} else if (msgType == 1) {
			@SuppressWarnings("unchecked")
			List resources = (List) obj;

			if (resources == null || resources.isEmpty()) {
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				activity.listView.setVisibility(View.GONE);
			} else {
				activity.loadingLayout.setLoadingState(LoadingState.FINISH);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.setDataSource(resources);
			}
			activity.refreshHelper.setRefreshState(1, getLastUpdateTime());
		}
		
		// This runs for every code, so the list height also follows whether the list was just
		// hidden or shown.
		activity.setListViewHeight(activity.listView);
	}
}
