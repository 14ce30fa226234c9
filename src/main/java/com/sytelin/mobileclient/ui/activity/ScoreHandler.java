/*
 * Handles the results of the points query. Each outcome logs an analytics event named "JiFen-QN"
 * and updates the loading view and pull-to-refresh header. On success the payload is passed to
 * showIntegral, and the list height is refit after every message.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.Map;

class ScoreHandler extends Handler {

	final ScoreMActivity activity;

	ScoreHandler(ScoreMActivity scoreMActivity) {
		activity = scoreMActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Map<String, String> params = new HashMap<String, String>();
		params.put(CalneNixHelper.siNameParam, "JiFen-QN");
		int what = msg.what;
		//处理超时
		if(what == 99999) {
			// A timeout sets ERROR and resets the pull-to-refresh state.
			params.put(CalneNixHelper.siXParam, "-99");
			// Failure events carry siXParam "-99" and an error code equal to the what value
			// (99999, 88888 or 1). The success event carries "99" and no error code.
			params.put(CalneNixHelper.errorCodeParam, "99999");
			CalneNixHelper.trackEvent(activity, "/ScoreMActivity", "积分查询结果-NET_TIME_OUT", params);
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
	    activity.pullToRefreshHelper.setRefreshState(2, activity.getLastSyncTime());
		}
		//网络异常
		else if(what == 88888) {
			params.put(CalneNixHelper.siXParam, "-99");
			params.put(CalneNixHelper.errorCodeParam, "88888");
			CalneNixHelper.trackEvent(activity, "/ScoreMActivity", "积分查询结果-NET_ERR", params);
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
	    activity.pullToRefreshHelper.setRefreshState(2, activity.getLastSyncTime());

		}
		//请求失败
		else if(what == 1) {
			params.put(CalneNixHelper.siXParam, "-99");
			params.put(CalneNixHelper.errorCodeParam, "1");
			CalneNixHelper.trackEvent(activity, "/ScoreMActivity", "积分查询结果-RESP_FAILURE", params);
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
	    activity.pullToRefreshHelper.setRefreshState(2, activity.getLastSyncTime());

		}
		//手机积分结果请求返回
		else if(what == 2) {
			params.put(CalneNixHelper.siXParam, "99");
			CalneNixHelper.trackEvent(activity, "/ScoreMActivity", "积分查询结果-RESP_QUERY_M_SCORE_SUCCESS", params);
			activity.loadingLayout.setLoadingState(LoadingState.FINISH);
			// The payload is shown before the header moves to state 1. The last sync time comes
			// from the activity's own getLastSyncTime.
			activity.showIntegral(msg.obj);
	    activity.pullToRefreshHelper.setRefreshState(1, activity.getLastSyncTime());

		}
		// Runs after every message, even for unknown what values, so the list height is recomputed
		// to fit its content whether or not any rows changed.
		activity.setListHeightToContent(activity.scoreListView);
	}
}
