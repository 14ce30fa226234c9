/*
 * Maps the results of a recharge records query onto the loading view and pull-to-refresh header. A
 * timeout, a network error or a failure (what 1) shows ERROR with refresh state 2. What 2 shows
 * the records.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;

class RechargeRecordsHandler extends Handler {

	final RechargeRecordsActivity activity;

	RechargeRecordsHandler(RechargeRecordsActivity rechargeRecordsActivity) {
		activity = rechargeRecordsActivity;
	}

	/**
	 * The last sync time is the stored record's create time, or the current time when the records
	 * callback holds no record.
	 */
	private long getLastSyncTime() {
		//获取最后一次同步时间
		ConfigRecord record = activity.recordsCallback.getDbRecord();
		if(record != null) {
			return record.getCreateTime();
		} else {
    		return System.currentTimeMillis();
    }
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		//处理超时
		if(what == 99999) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
	    activity.pullToRefreshHelper.setRefreshState(2, getLastSyncTime());
		}
		//网络异常
		else if(what == 88888) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
	    activity.pullToRefreshHelper.setRefreshState(2, getLastSyncTime());

		}
		//请求失败
		else if(what == 1) {
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
	    activity.pullToRefreshHelper.setRefreshState(2, getLastSyncTime());
		}
		//业务请求结果返回
		else if(what == 2) {
			// On success the view is set to FINISH and refresh state 1 before showRecords receives
			// msg.obj as it is. Any other what value changes nothing.
			activity.loadingLayout.setLoadingState(LoadingState.FINISH);
	    activity.pullToRefreshHelper.setRefreshState(1, getLastSyncTime());

			activity.showRecords(msg.obj);
		}
	}
}
