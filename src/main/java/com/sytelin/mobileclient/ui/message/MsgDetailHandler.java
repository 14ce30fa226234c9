/*
 * Main-looper handler for the detail screen. Every message first hides the loading dialog, and
 * each completion code ends by redrawing the footer through UI_REFRESH.
 */
package com.sytelin.mobileclient.ui.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;

class MsgDetailHandler extends Handler {

	/**
	 * Completion codes from the mark-read and delete tasks; both are turned into a UI_REFRESH
	 * message.
	 */
	public static final int MESSAGE_MARK_OK = 101123;
	public static final int MESSAGE_DELETE_OK = 101224;
	public static final int UI_REFRESH = 4194235;

	final MsgCenterDetailActivity activity;

	public MsgDetailHandler(MsgCenterDetailActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, so the dialog shown before a task is gone once the task reports,
		// whatever code it sends.
		activity.hideLoading();
		switch (msg.what) {
		case MsgDetailHandler.UI_REFRESH:
			activity.refreshBottomBar();
			break;

		case MsgDetailHandler.MESSAGE_MARK_OK:
			activity.handler.sendEmptyMessage(MsgDetailHandler.UI_REFRESH);
			break;

		case MsgDetailHandler.MESSAGE_DELETE_OK:
			MainApplication.getInstance().showLongToast("删除成功！");
			activity.hideLoading();
			activity.handler.sendEmptyMessage(MsgDetailHandler.UI_REFRESH);
			break;
		}
		super.handleMessage(msg);
	}
}
