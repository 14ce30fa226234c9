package com.sytelin.mobileclient.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Pull to refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context) {
		return new ExpandableListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return atTop(refreshableView);
	}

	static boolean atTop(AbsListView list) {
		return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop());
	}
}
