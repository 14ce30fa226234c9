/*
 * Queries the list state for one business number. It fills the queryBusListState JSON template
 * with busiNum and hands the reply to a BusListStateParser that reports to
 * activity.timeoutHandler, not refreshHandler.
 */
package com.sytelin.mobileclient.ui.activity.business;

import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.BusListStateParser;

/**
 * @Description 查询业务状态
 */
class QueryBusinessStateTask implements Runnable{
	/** 业务号码 */
	private final String busiNum;
	/**是否显示进度条*/
	private final boolean showProgress;
	
	/** 主Activity */
	final AddFlowBusActivity2 activity;
	/**
	 * The number and the progress flag are fixed when the task is built, so each task always
	 * queries the same number.
	 */
	QueryBusinessStateTask(AddFlowBusActivity2 activity,String busiNum,boolean showProgress){
		this.activity = activity;
		this.busiNum = busiNum;
		this.showProgress = showProgress;
	}
	
	@Override
	public void run() {
		String actionParam = NetworkHelper.fillPlaceholders(
				"jsonParam=[{\"dynamicURI\":\"/business\",\"dynamicParameter\":{\"method\":\"queryBusListState\",\"busiNum\":\"@1\",},\"dynamicDataNodeName\":\"queryBusListState_node\"}]", busiNum);
		HttpJsonResolver.requestJson(
				activity,
				actionParam,
				900000L,
				showProgress,
				new BusListStateParser(activity.timeoutHandler));
	}

}
