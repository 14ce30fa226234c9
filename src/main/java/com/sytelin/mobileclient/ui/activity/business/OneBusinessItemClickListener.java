/*
 * Click handler that holds one BrandInfo. Each click passes it to showUnsubscribeDialog, the same
 * call OneBusinessBeanClickListener makes.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class OneBusinessItemClickListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;
	private final BrandInfo bean;

	OneBusinessItemClickListener(SimpleOneBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void onClick(View view) {
		this.activity.showUnsubscribeDialog(this.bean);
	}
}
