/*
 * Turns result messages for the business history screen into a loading-layout state and a
 * pull-refresh state stamped with a time. Only code 2 passes its payload on, to
 * dispatchDataLoaded. Codes 1, 88888, 99999 and 3 end in the error or no-result view, 77777777
 * shows a toast, and any other code is ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;

class DoBusinessHistoryHandler extends Handler {
	final DoBusinessHistoryActivity activity;
	DoBusinessHistoryHandler(DoBusinessHistoryActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Uses the creation time of the callback's stored record as the refresh time, and falls back
	 * to the current clock when there is no record.
	 */
	private long getLastUpdateTime(){
		ConfigRecord record = activity.historyCallback.getDbRecord();
		if(record != null){
			Long lastTime = record.getCreateTime();
			return lastTime;
		}
		return System.currentTimeMillis();
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int what = msg.what;
		Object obj = msg.obj;
		switch(what){
			case 1:
				activity.pullRefreshHelper.setRefreshState(
						2, getLastUpdateTime());
				activity.loadingLayout.setLoadingState(LoadingState.ERROR);
				break;
			case 2:
				activity.pullRefreshHelper.setRefreshState(
						1, getLastUpdateTime());
				DoBusinessHistoryActivity.dispatchDataLoaded(activity, obj);
				break;
			case 88888:
				activity.loadingLayout.setLoadingState(LoadingState.ERROR);
				activity.pullRefreshHelper.setRefreshState(
						2, getLastUpdateTime());
				break;
			case 99999:
				activity.loadingLayout.setLoadingState(LoadingState.ERROR);
				activity.pullRefreshHelper.setRefreshState(
						2, getLastUpdateTime());
				break;
			case 3:
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				activity.pullRefreshHelper.setRefreshState(
						2, getLastUpdateTime());
				break;
			case 77777777:
				MainApplication.getInstance().showToastRes(2131427895);
				activity.pullRefreshHelper.setRefreshState(
						3, getLastUpdateTime());
				break;
			default:
				break;
		}
	}
}
