/*
 * Broadcast receiver registered by the message center screen; it reloads the local summaries
 * whenever a refresh arrives and ignores the intent's contents.
 */
package com.sytelin.mobileclient.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受刷新消息
 * 
 *
 */
class MsgCenterReceiver extends BroadcastReceiver {
	final MsgCenterActivity activity;

	MsgCenterReceiver(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadMessages();
	}
}
