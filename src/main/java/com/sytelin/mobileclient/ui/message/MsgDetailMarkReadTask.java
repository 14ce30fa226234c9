/*
 * Runnable that marks selected unread messages as read in the local database, reloads the list
 * from it and recomputes the all-selected flag, then reports MESSAGE_MARK_OK. With nothing
 * selected, it shows a toast and only refreshes the footer.
 */
package com.sytelin.mobileclient.ui.message;

/**
 * 标记消息数据为已读
 * 
 *
 */
class MsgDetailMarkReadTask implements Runnable {
	final MsgCenterDetailActivity activity;

	MsgDetailMarkReadTask(MsgCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean isSelected = activity.checkSelection();
		if (isSelected) {
			activity.markSelectedRead();
			// Reloading rebuilds the rows from the database, where the new status was written.
			activity.loadDetails();
			activity.allSelected = activity.computeAllSelected();
			activity.handler
					.sendEmptyMessage(MsgDetailHandler.MESSAGE_MARK_OK);
		} else {
			activity.handler.sendEmptyMessage(MsgDetailHandler.UI_REFRESH);
		}
	}
}
