/*
 * Background task that sends a queryBusListState request for one busiNum. It hands the reply to a
 * BusListStateParser bound to the single-business activity's handler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.BusListStateParser;

class OneBusinessStateQueryRunnable implements Runnable {
	final SimpleOneBusinessActivity activity;
	private final String busiNum;

	OneBusinessStateQueryRunnable(SimpleOneBusinessActivity activity, String busiNum) {
		this.activity = activity;
		this.busiNum = busiNum;
	}

	public void run() {
		// fillPlaceholders puts busiNum where @1 appears in the jsonParam template.
		String params = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"queryBusListState\",\"busiNum\":\"@1\",},\"dynamicDataNodeName\":\"queryBusListState_node\"}]", this.busiNum);
		BusListStateParser parser = new BusListStateParser(this.activity.handler);
		HttpJsonResolver.requestJson(this.activity, params, 600000L, true, parser);
	}
}
