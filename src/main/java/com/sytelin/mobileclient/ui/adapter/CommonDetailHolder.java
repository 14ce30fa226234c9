/*
 * Holds one AdapterCommonDetail row's horizontal MyHScrollView and its LinearLayout, together with
 * the owning adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.LinearLayout;

import com.sytelin.mobileclient.ui.widget.commondetail.MyHScrollView;

class CommonDetailHolder {
	final AdapterCommonDetail owner;
	MyHScrollView             scrollView;
	LinearLayout              layout;

	CommonDetailHolder(AdapterCommonDetail adapter) {
		this.owner = adapter;
	}
}
