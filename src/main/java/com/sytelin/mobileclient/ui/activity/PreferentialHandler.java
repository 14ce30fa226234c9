/*
 * Maps preferential load results to the refresh header. Ids 99999, 88888 and 1 set state 2. Id 2
 * sets state 1 and passes the payload to handleActivities; other ids are ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;

/**
 * @ClassName: PreferentialHandler
 * @Description:优惠活动handler
 * 
 */
class PreferentialHandler extends Handler {
	final PreferentialActivity activity;

	PreferentialHandler(PreferentialActivity ac) {
		activity = ac;
	}

	/**
	 * Uses the cached config record's creation time, or the current clock when there is no record.
	 */
	private long getServerTime() {

		ConfigRecord configRecord = activity.activityLoader.getDbRecord();

		if (configRecord != null) {

			return configRecord.getCreateTime();

		} else {

			return System.currentTimeMillis();

		}
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		int id = msg.what;

		if (id == 99999) {

			// 加载出错

			activity.refreshHelper.setRefreshState(2,
					getServerTime());

		} else if (id == 88888) {

			// 加载出错

			activity.refreshHelper.setRefreshState(2,
					getServerTime());

		} else if (id == 1) {
			// 加载出错
			activity.refreshHelper.setRefreshState(2,
					getServerTime());
		} else if (id == 2) {
			// 加载成功

			// 跟新时间

			activity.refreshHelper.setRefreshState(1,
					getServerTime());

			// The refresh state is set before the payload is handled.
			activity.handleActivities(msg.obj);

		}

	}
}
