package com.sytelin.mobileclient.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull to refresh around a ScrollView; the children written inside it in a layout go into the
 * ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		refreshableView.addView(child, index, params);
	}
}
