/*
 * Timer job for HnmccFlowCountService: it clears every stored flow record whenever the
 * current-month count is positive, then records fresh per-app traffic through updateFlowRecords.
 */
package com.sytelin.mobileclient.services;

import com.sytelin.mobileclient.db.dao2.FlowCountManager;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.TimerTask;

class FlowCountTask extends TimerTask {
	
	final HnmccFlowCountService service;

	FlowCountTask(HnmccFlowCountService service) {
		this.service = service;
	}
	

	@Override
	public void run() {
    	// Every exception is logged and swallowed, because an exception that escapes a TimerTask
    	// ends its Timer and every later run.
    	try {
    		int count = FlowCountManager.getInstance(service).countCurrentMonth();
    		// 检测月份是否改变
			if(count > 0){
				FlowCountManager.getInstance(service).clearAll();
			}
			
    		service.updateFlowRecords();
    	} catch (Exception e) {
    		LogUtil.error(HnmccFlowCountService.TAG, e.toString());
		}
	}
}
