/*
 * Background task that reads per-type message summaries from local storage into the message
 * center's shared list. It filters by the user's mobile only when the screen holds a current user
 * with a non-empty mobile, and otherwise passes null. The list is replaced only when the query
 * returns rows, so an empty result keeps what the network supplied. The callback then refreshes
 * the UI.
 */
package com.sytelin.mobileclient.ui.message;

import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.download.TaskCallback;
import com.sytelin.mobileclient.download.ListenableAsyncTask;
import com.sytelin.mobileclient.utils.MessageUtils;

import java.util.List;

/**
 * 加载消息数据并显示在界面
 * 
 *
 */
public class MsgCenterLoadTask extends ListenableAsyncTask {
	final MsgCenterActivity activity;

	public MsgCenterLoadTask(MsgCenterActivity activity, TaskCallback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	protected Object executeInBackground(Object... params) {
		String mobile = null;
		if (activity.currentUser != null
				&& !TextUtils.isEmpty(activity.currentUser.getMobile())) {
			// The mobile comes from the application; currentUser only decides whether a mobile is
			// used at all.
			mobile = MainApplication.getInstance().getUserMobile();
		}
		List items = MessageUtils.getMsgTypeSummaries(mobile);
		// Locks the list that updateMessages and the adapter share.
		synchronized (activity.messages) {
			if (items.size() > 0) {
				activity.messages.clear();
				activity.messages.addAll(items);
			}
		}
		// The result value is not used, since handleResult does nothing.
		return 0;
	}

	@Override
	protected void handleResult(Object obj) {
	}
}
