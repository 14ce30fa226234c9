/*
 * Confirm handler that closes the shared dialog first. It then calls showLoadingAndRefresh with
 * the BrandInfo captured when the listener was built.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.db.dao.BrandInfo;

class OneBusinessConfirmListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;
	private final BrandInfo bean;

	OneBusinessConfirmListener(SimpleOneBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void onClick(View view) {
		this.activity.dialog.dismiss();
		this.activity.showLoadingAndRefresh(this.bean);
	}
}
