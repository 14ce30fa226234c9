/*
 * Runs on the worker thread started by AlipayBridge.check. It calls the SDK account check and then
 * posts the order to the activity's handler as SDK_CAN_PAY_FLAG, which makes PayResultHandler
 * start the payment.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sytelin.mobileclient.ui.activity.web.link.WebLink;

/**
 * 检测支付宝账户
 */
class CheckAccountRunnable implements Runnable {
	final AlipayBridge bridge;
	private final WebLink payOrder;

	CheckAccountRunnable(AlipayBridge alipayBridge, WebLink order) {
		bridge = alipayBridge;
		payOrder = order;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(bridge.activity);

		payTask.checkAccountIfExist();
		
		// The message is sent whatever checkAccountIfExist returns.
		Message msg = bridge.activity.messageHandler.obtainMessage();
		msg.what = AlipayBridge.SDK_CAN_PAY_FLAG;
		msg.obj = payOrder;
		bridge.activity.messageHandler.sendMessage(msg);
	}
}
