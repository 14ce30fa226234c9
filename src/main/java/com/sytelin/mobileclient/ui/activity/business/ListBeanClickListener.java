/*
 * Click handler that keeps one BrandInfo from when it was built. Each click passes that same bean
 * to showUnsubscribeDialog on the list activity.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class ListBeanClickListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;
	private final BrandInfo bean;

	ListBeanClickListener(SimpleListBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void onClick(View view) {
		this.activity.showUnsubscribeDialog(this.bean);
	}
}
