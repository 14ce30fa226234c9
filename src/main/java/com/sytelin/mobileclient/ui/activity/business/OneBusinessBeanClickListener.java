/*
 * Click handler that keeps one BrandInfo from when it was created. Each click forwards that bean
 * to SimpleOneBusinessActivity's showUnsubscribeDialog.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class OneBusinessBeanClickListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;
	private final BrandInfo bean;

	OneBusinessBeanClickListener(SimpleOneBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void onClick(View view) {
		this.activity.showUnsubscribeDialog(this.bean);
	}
}
