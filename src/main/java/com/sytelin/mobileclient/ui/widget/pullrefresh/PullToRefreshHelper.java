package com.sytelin.mobileclient.ui.widget.pullrefresh;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.sytelin.mobileclient.R;

/**
 * Ends a PullToRefreshBase's refresh with its result: 1 done, 2 failed, 3 nothing new, and the
 * time of the data, both shown in the header.
 */
public class PullToRefreshHelper {
	private final PullToRefreshBase refreshView;

	public PullToRefreshHelper(PullToRefreshBase refreshView) {
		this.refreshView = refreshView;
	}

	public void setRefreshState(int state, long time) {
		int result;
		switch (state) {
		case 1:
			result = R.string.ui_pull_done;
			break;
		case 3:
			result = R.string.ui_pull_no_new;
			break;
		default:
			result = R.string.ui_pull_failed;
			break;
		}
		String when = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
		refreshView.setLastUpdatedLabel(refreshView.getContext().getString(R.string.ui_pull_last_update, refreshView.getContext().getString(result), when));
		refreshView.onRefreshComplete();
	}
}
