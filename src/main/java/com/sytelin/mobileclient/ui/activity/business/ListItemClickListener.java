/*
 * Click handler that holds a row position and, on click, opens the unsubscribe dialog for the
 * entry at that index.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class ListItemClickListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;
	private final int position;

	ListItemClickListener(SimpleListBusinessActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(View view) {
		// The lookup runs at click time, so openBusinessList must still hold this position then.
		this.activity.showUnsubscribeDialog((BrandInfo)this.activity.openBusinessList.get(this.position));
	}
}
