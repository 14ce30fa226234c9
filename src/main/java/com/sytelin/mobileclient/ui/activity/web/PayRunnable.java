/*
 * Worker-thread body that runs the SDK pay call with the order string in the WebLink's title. It
 * then posts the raw result string and the WebLink's url to the activity's handler as
 * SDK_PAY_FLAG.
 */
package com.sytelin.mobileclient.ui.activity.web;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.sytelin.mobileclient.ui.activity.web.link.WebLink;

/**
 * 后台交易线程
 */
class PayRunnable implements Runnable {
	final AlipayBridge bridge;
	private final WebLink payOrder;

	PayRunnable(AlipayBridge alipayBridge, WebLink order) {
		bridge = alipayBridge;
		payOrder = order;
	}

	@Override
	public void run() {
		PayTask payTask = new PayTask(bridge.activity);
		// The call blocks until payment finishes, which is why it runs off the main thread.
		String result = payTask.pay(payOrder.title, true);
		
		Message msg = bridge.activity.messageHandler.obtainMessage();
		msg.what = AlipayBridge.SDK_PAY_FLAG;
		msg.obj = new String[] { result, payOrder.url };
		bridge.activity.messageHandler.sendMessage(msg);
	}
}
