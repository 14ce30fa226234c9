/*
 * Mirrors scrolling: whenever the watched scroll position changes, it smoothly scrolls the stored
 * MyHScrollView to the same left and top offsets, keeping the two aligned.
 */
package com.sytelin.mobileclient.ui.adapter;

import com.sytelin.mobileclient.ui.widget.commondetail.MyHScrollView;
import com.sytelin.mobileclient.ui.widget.commondetail.ScrollListener;

class DetailScrollSync implements ScrollListener {

	final AdapterCommonDetail owner;
	MyHScrollView             scrollView;

	public DetailScrollSync(AdapterCommonDetail adapter, MyHScrollView scrollView) {
		this.owner = adapter;
		this.scrollView = scrollView;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollView.smoothScrollTo(l, t);
	}

}
