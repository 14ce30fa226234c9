package com.sytelin.mobileclient.ui.widget.pullrefresh;

/**
 * Called when the user pulls a PullToRefreshBase past its header and lets go.
 */
public interface PullRefreshListener {
	void onRefresh(PullToRefreshBase refreshView);
}
