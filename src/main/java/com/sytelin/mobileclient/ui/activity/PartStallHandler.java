/*
 * Applies stall load results to the activity's loading view, list and refresh header. It then
 * always recalculates the list height, including for unknown message ids.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;

/**
 * @ClassName: PartStallHandler
 * @Description:优惠摊位handler
 * 
 */
class PartStallHandler extends Handler {
	final PartStallActivity activity;

	PartStallHandler(PartStallActivity ac) {
		activity = ac;
	}

	/**
	 * The refresh time comes from the cached config record's creation time, falling back to the
	 * current clock when the loader has no record.
	 */
	private long getServerTime() {

		ConfigRecord configRecord = activity.dataLoader.getDbRecord();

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

		Object obj = msg.obj;

		if (id == 99999) {
			// 加载出错
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);

			// Both error ids pass refresh state 2, but 99999 shows the error view while 88888
			// shows the finished view.
			activity.refreshHelper.setRefreshState(2,
					getServerTime());

		} else if (id == 88888) {
			// 加载出错
			activity.loadingLayout.setLoadingState(LoadingState.FINISH);

			activity.refreshHelper.setRefreshState(2,
					getServerTime());

		} else if (id == 4) {
			// 加载成功
			List list = (List) obj;
			// A null or empty list shows the no-result view and hides the list; only a non-empty
			// list replaces the adapter data. State 1 is set either way.
			if (list != null && !list.isEmpty()) {
				activity.loadingLayout.setLoadingState(LoadingState.FINISH);
				activity.stallList.setVisibility(View.VISIBLE);
				activity.adapter.setDataSource(list);

			} else {
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
				activity.stallList.setVisibility(View.GONE);
			}

			// 跟新时间
			activity.refreshHelper.setRefreshState(1,
					getServerTime());
		}

		activity.setListViewHeight(activity.stallList);
	}
}
