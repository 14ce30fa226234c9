/*
 * Runnable that sends a transactBusiness request for the activity's current business with operType
 * "1" and an empty type. The reply goes to a ResultResolver bound to uiHandler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.ResultResolver;

class OneBusinessOrderRunnable implements Runnable {
	final SimpleOneBusinessActivity activity;

	OneBusinessOrderRunnable(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// business is read when run executes, so the activity must have it set before this task
		// starts.
		String sid = this.activity.business.getSid();
		HttpJsonResolver.requestJson(this.activity, NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]", sid, "1", ""), new ResultResolver(this.activity.uiHandler));
	}
}
