/*
 * Runnable that sends a transactBusiness request for the captured bean. The reply goes to a
 * ContextResultResolver bound to the activity's uiHandler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.ContextResultResolver;

class OneBusinessTransactRunnable implements Runnable {
	final SimpleOneBusinessActivity activity;
	private final BrandInfo bean;

	OneBusinessTransactRunnable(SimpleOneBusinessActivity activity, BrandInfo bean) {
		this.activity = activity;
		this.bean = bean;
	}

	public void run() {
		String sid = this.bean.getSid();
		// The placeholders are filled in order: @1 gets the sid, @2 gets "2", and @3 gets an empty
		// type. OneBusinessOrderRunnable sends "1" as operType instead.
		HttpJsonResolver.requestJson(this.activity, NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]", sid, "2", ""), new ContextResultResolver(this.activity.uiHandler));
	}
}
