/*
 * Sends the order request for the activity's current business, reading its sid when run executes.
 * It differs from CancelBusinessTask only in two ways: it sends operType 1, and it uses a
 * ResultResolver instead of a ContextResultResolver. Replies still go to activity.refreshHandler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.ResultResolver;

/**
 * @Description 订购业务任务
 */
class OrderBusinessTask implements Runnable{

	/** 主Activity */
	final AddFlowBusActivity2 activity;
	OrderBusinessTask(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String sid = activity.business.getSid();
		HttpJsonResolver.requestJson(activity, NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]", sid, "1", ""),
				new ResultResolver(activity.refreshHandler));
	}

}
