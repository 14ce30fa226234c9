/*
 * Maps PUK load results to the loading view and refresh header. Ids 99999, 88888 and 1 show the
 * error view with refresh state 2. Id 2 shows the finished view, displays the payload with showPuk
 * and sets state 1; other ids change nothing. The refresh time always comes from
 * getLastUpdateTime.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.ui.widget.LoadingState;

/**
 * @ClassName: PukHandler
 * @Description:PUK码发送
 * 
 */
class PukHandler extends Handler {
	final PUKActivity activity;

	PukHandler(PUKActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int id = msg.what;
		if (id == 99999) {
			// 加载出错
			activity.loadingLayout4.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2,
					activity.getLastUpdateTime());
		} else if (id == 88888) {
			// 加载出错
			activity.loadingLayout4.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2,
					activity.getLastUpdateTime());
		} else if (id == 1) {
			// 加载出错
			activity.loadingLayout4.setLoadingState(LoadingState.ERROR);
			activity.refreshHelper.setRefreshState(2,
					activity.getLastUpdateTime());
		} else if (id == 2) {
			// 加载成功
			activity.loadingLayout4.setLoadingState(LoadingState.FINISH);
			activity.showPuk(msg.obj);
			// 跟新时间
			activity.refreshHelper.setRefreshState(1,
					activity.getLastUpdateTime());
		}
	}
}
