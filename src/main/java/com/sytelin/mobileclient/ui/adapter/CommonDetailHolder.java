package com.sytelin.mobileclient.ui.adapter;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Holds the horizontal scroll view and the inner layout of one detail row.
 */
class CommonDetailHolder {
	final AdapterCommonDetail owner;
	HorizontalScrollView      scrollView;
	LinearLayout              layout;

	CommonDetailHolder(AdapterCommonDetail adapter) {
		this.owner = adapter;
	}
}
