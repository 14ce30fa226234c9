/*
 * Runnable that sends a transactBusiness request for the captured bean. The reply goes to a
 * ContextResultResolver bound to the activity's delayHandler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.ContextResultResolver;

class ListTransactRunnable implements Runnable {
	final SimpleListBusinessActivity activity;
	private final BrandInfo bean;

	ListTransactRunnable(SimpleListBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void run() {
		String sid = this.bean.getSid();
		// The placeholders are filled in order: @1 gets the sid, @2 gets "2" as operType, and @3
		// gets an empty type.
		HttpJsonResolver.requestJson(this.activity, NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]", sid, "2", ""), new ContextResultResolver(this.activity.delayHandler));
	}
}
