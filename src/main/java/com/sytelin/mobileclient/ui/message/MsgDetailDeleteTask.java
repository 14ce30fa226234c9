/*
 * Runnable that deletes the selected messages of the detail screen, reloads the list and
 * recomputes the all-selected flag before telling the handler. With nothing selected, it shows a
 * toast and only refreshes the footer.
 */
package com.sytelin.mobileclient.ui.message;

/**
 * 删除消息
 * 
 */
class MsgDetailDeleteTask implements Runnable {
	final MsgCenterDetailActivity activity;

	MsgDetailDeleteTask(MsgCenterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean isSelected = activity.checkSelection();
		if (isSelected) {
			activity.deleteSelected();
			activity.loadDetails();
			// Recomputed after the reload, so a list emptied by the delete reads as all selected.
			activity.allSelected = activity.computeAllSelected();
			activity.handler
					.sendEmptyMessage(MsgDetailHandler.MESSAGE_DELETE_OK);
		} else {
			activity.handler.sendEmptyMessage(MsgDetailHandler.UI_REFRESH);
		}
	}
}
