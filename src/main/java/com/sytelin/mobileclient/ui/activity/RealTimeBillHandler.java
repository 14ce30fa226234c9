/*
 * Handles the results of a real-time bill query. Each outcome is tracked as an analytics event,
 * and the loading view and pull-to-refresh header are updated. On success, three amounts from the
 * reply Bundle are shown.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;
import java.util.Map;

class RealTimeBillHandler extends Handler {

	final RealTimeBillActivity activity;

	RealTimeBillHandler(RealTimeBillActivity realTimeBillActivity) {
		activity = realTimeBillActivity;
	}

	/**
	 * Uses the create time of the callback's stored record as the last sync time, or the current
	 * time when there is no record, so the header always gets a timestamp.
	 */
	private long getLastSyncTime() {
		//获取最后一次同步时间
		ConfigRecord record = activity.billCallback.getDbRecord();
		if(record != null) {
    		return record.getCreateTime();
    	} else {
    		return System.currentTimeMillis();
    	}
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// A fresh parameter map is built for each message. The name is fixed at "2001", siXParam
		// is "-99" on failure and "99" on success, and the error code repeats the failing what
		// value.
		Map<String, String> params = new HashMap<String, String>();
		params.put(CalneNixHelper.siNameParam, "2001");
		int what = msg.what;
		Object result = msg.obj;
		//处理超时
		if(what == 99999) {
			params.put(CalneNixHelper.siXParam, "-99");
			params.put(CalneNixHelper.errorCodeParam, "99999");
			CalneNixHelper.trackEvent(activity, "/RealTimeBillActivity", "实时话费查询-失败-NET_TIME_OUT", params);

			// A timeout sets ERROR and, like a network error, marks the refresh as state 2.
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			activity.pullToRefreshHelper.setRefreshState(2, getLastSyncTime());
		}
		//网络异常
		else if(what == 88888) {
			params.put(CalneNixHelper.siXParam, "-99");
			params.put(CalneNixHelper.errorCodeParam, "88888");
			CalneNixHelper.trackEvent(activity, "/RealTimeBillActivity", "实时话费查询-失败-NET_ERR", params);

			// A network error ends loading as ERROR and marks the refresh as state 2.
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
    		activity.pullToRefreshHelper.setRefreshState(2, getLastSyncTime());
		}
		//业务请求结果返回
		else if(what == 17) {
			params.put(CalneNixHelper.siXParam, "99");
			CalneNixHelper.trackEvent(activity, "/RealTimeBillActivity", "实时话费查询-成功", params);
			// Set before the payload check. A missing or non-Bundle payload then replaces it with
			// NO_RESULT, while the refresh header still reports success (state 1).
			activity.loadingLayout.setLoadingState(LoadingState.FINISH);
			// 刷新结束时间
    		activity.pullToRefreshHelper.setRefreshState(1, getLastSyncTime());

			if((result instanceof Bundle) && result != null) {
				Bundle tempBundle = (Bundle)result;

				String billE = tempBundle.getString("callBalance");
				String billAmount = tempBundle.getString("monthExpense");
				String billTime = tempBundle.getString("dayExpense");

				// An empty or absent value leaves its text view unchanged, and a present one gets
				// the 元 suffix, e.g. "12.5" becomes "12.5元". callBalance goes to chargeText,
				// monthExpense to durationText and dayExpense to totalFeeText.
				if(!(TextUtils.isEmpty(billE))) {
					activity.chargeText.setText(billE+"元");
				}

				if(!(TextUtils.isEmpty(billAmount))) {
					activity.durationText.setText(billAmount+"元");
				}

				if(!(TextUtils.isEmpty(billTime))) {
					activity.totalFeeText.setText(billTime+"元");
				}
			} else {
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
			} 
		}
	}
}
