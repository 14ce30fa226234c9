/*
 * Main-looper handler that the message center screen and its tasks use to get back onto the UI
 * thread. Each what code maps to one activity call: refreshing the list, showing or hiding the
 * loading dialog, applying parsed types, reloading local summaries or requesting the types again.
 */
package com.sytelin.mobileclient.ui.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.net.NetworkHelper;

/**
 * 消息中心页面消息处理 Handler
 * 
 *
 */
class MsgCenterHandler extends Handler {

	/**
	 * These codes only need to differ from each other within this handler.
	 */
	public static final int MESSAGE_PARSE = 1011;
	public static final int MESSAGE_PARSE_ERROR = 1012;
	public static final int LOAD_MESSAGES = 1013;
	public static final int REQUEST_MESSAGE = 2097117;
	public static final int UI_REFRESH = 4194235;
	public static final int UI_LOADING_HIDE = 134215543;
	public static final int UI_LOADING_SHOW = 268431086;

	final MsgCenterActivity activity;

	public MsgCenterHandler(MsgCenterActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case UI_REFRESH:
			activity.refreshList();
			// 本地没有数据时从网络重新请求消息类型
			if (activity.messages.size() == 0 && NetworkHelper.isNetworkAvailable()) {
				activity.handler.sendEmptyMessage(REQUEST_MESSAGE);
			}
			break;
		case UI_LOADING_SHOW:
			activity.showLoading();
			break;
		case UI_LOADING_HIDE:
			activity.hideLoading();
			break;
		case MESSAGE_PARSE:
			// msg.obj is passed unchanged, and updateMessages ignores it unless it is a List.
			activity.updateMessages(msg.obj);
			break;
		case MESSAGE_PARSE_ERROR:
			MainApplication.getInstance().showLongToast("解析出错！");
			break;
		case LOAD_MESSAGES:
			activity.loadMessages();
			break;
		case REQUEST_MESSAGE:
			activity.requestMessageTypes();
			break;
		}

		super.handleMessage(msg);
	}
}
