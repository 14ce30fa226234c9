/*
 * Background task that sends a queryBusListState request for one busiNum. It hands the reply to a
 * BusListStateParser bound to the list activity's uiHandler, which is where the results arrive.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.BusListStateParser;

class ListStateQueryRunnable implements Runnable {
	final SimpleListBusinessActivity activity;
	private final String busiNum;

	ListStateQueryRunnable(SimpleListBusinessActivity activity, String busiNum) {
		this.activity = activity;
		this.busiNum = busiNum;
	}

	public void run() {
		// fillPlaceholders puts busiNum where @1 appears in the jsonParam template.
		String params = NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"queryBusListState\",\"busiNum\":\"@1\",},\"dynamicDataNodeName\":\"queryBusListState_node\"}]", this.busiNum);
		BusListStateParser parser = new BusListStateParser(this.activity.uiHandler);
		HttpJsonResolver.requestJson(this.activity, params, 600000L, true, parser);
	}
}
