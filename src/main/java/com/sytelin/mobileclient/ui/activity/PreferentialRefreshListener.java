/*
 * Pull-to-refresh listener for the preferential list that ignores which view triggered it and
 * calls loadActivities with true on every refresh.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.ui.widget.pullrefresh.PullRefreshListener;
import com.sytelin.mobileclient.ui.widget.pullrefresh.PullToRefreshBase;

/**
 * 优惠活动ListView的事件监听器
 * 
 */
class PreferentialRefreshListener implements PullRefreshListener {
	final PreferentialActivity activity;

	PreferentialRefreshListener(PreferentialActivity ac) {
		activity = ac;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.loadActivities(true);
	}
}
