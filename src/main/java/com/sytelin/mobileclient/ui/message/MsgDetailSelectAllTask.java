/*
 * Runnable that sets the selection flag of every row in the adapter's list to one value, stores
 * that value as the screen's allSelected, then asks the handler to redraw.
 */
package com.sytelin.mobileclient.ui.message;

import com.sytelin.mobileclient.model.MessageDetail;

import java.util.List;

/**
 * 选择或取消选定所有数据到UI
 * 
 *
 */
class MsgDetailSelectAllTask implements Runnable {

	final MsgCenterDetailActivity activity;

	private boolean selectAll = false;

	public MsgDetailSelectAllTask(MsgCenterDetailActivity activity,
			boolean selectAll) {
		this.activity = activity;
		this.selectAll = selectAll;
	}

	@Override
	public void run() {
		List<MessageDetail> items = activity.detailAdapter.getMsgDetailMsg();
		for (MessageDetail item : items) {
			item.setmMsgIsSelect(selectAll);
		}
		// The value is set directly rather than computed, so on an empty list a deselect leaves
		// allSelected false.
		activity.allSelected = selectAll;
		activity.handler
				.sendEmptyMessage(MsgDetailHandler.UI_REFRESH);
	}

}
