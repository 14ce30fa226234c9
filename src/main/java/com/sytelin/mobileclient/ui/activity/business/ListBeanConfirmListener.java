package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

import com.sytelin.mobileclient.db.dao.BrandInfo;

/**
 * Confirm handler that first closes the list activity's loadingDialog. It then calls
 * showLoadingThenOpen with the BrandInfo captured when the listener was built.
 */
class ListBeanConfirmListener implements View.OnClickListener {
	final SimpleListBusinessActivity activity;
	private final BrandInfo bean;

	ListBeanConfirmListener(SimpleListBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void onClick(View view) {
		this.activity.loadingDialog.dismiss();
		this.activity.showLoadingThenOpen(this.bean);
	}
}
