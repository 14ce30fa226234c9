/*
 * Runnable that reloads the current type's messages from the local database and then asks the
 * handler to redraw the footer and the list.
 */
package com.sytelin.mobileclient.ui.message;

/**
 * 加载消息数据并显示在界面
 * 
 *
 */
class MsgDetailRefreshTask implements Runnable {
	final MsgCenterDetailActivity activity;

	MsgDetailRefreshTask(MsgCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadDetails();
		activity.handler.sendEmptyMessage(MsgDetailHandler.UI_REFRESH);
	}
}
