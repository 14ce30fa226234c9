/*
 * Sends the unsubscribe request for the activity's current business. It fills the transactBusiness
 * JSON template with the sid as busiNum, operType 2 and an empty type, and a ContextResultResolver
 * reports the reply to activity.refreshHandler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.ContextResultResolver;

/**
 * @Description 退订业务任务
 */
class CancelBusinessTask implements Runnable{

	/** 主Activity */
	final AddFlowBusActivity2 activity;
	CancelBusinessTask(AddFlowBusActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The sid is read when run executes, not when the task is built.
		String sid = activity.business.getSid();
		HttpJsonResolver.requestJson(activity, NetworkHelper.fillPlaceholders("jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"transactBusiness\",\"busiNum\":\"@1\",\"operType\":\"@2\",\"type\":\"@3\"},\"dynamicDataNodeName\":\"transactBusiness_node\"}]", sid, "2", ""),
				new ContextResultResolver(activity.refreshHandler));
	}

}
