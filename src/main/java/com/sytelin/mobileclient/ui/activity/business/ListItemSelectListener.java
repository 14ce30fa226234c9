/*
 * Gallery selection callback that opens the item at the given position. Items that are not
 * BrandInfo are ignored.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.content.Intent;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.utils.ProgressListener;

class ListItemSelectListener implements ProgressListener {
	final SimpleListBusinessActivity activity;

	ListItemSelectListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onProgress(int position) {
		Object item = this.activity.galleryAdapter.getItem(position);
		if(item instanceof BrandInfo) {
			BrandInfo business = (BrandInfo)item;
			// A bid of 10 starts AddFlowBusActivity with the string extra bid "10". Any other bid
			// goes through BusinessNavigator with -1 as the second argument.
			if(business.getBid() == 10) {
				Intent intent = new Intent();
				intent.putExtra("bid", "10");
				intent.setClass(this.activity, AddFlowBusActivity.class);
				this.activity.startActivity(intent);
			} else {
				BusinessNavigator.getInstance(this.activity).openBusiness(business, -1);
			}
		}

	}
}
