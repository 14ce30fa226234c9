/*
 * Runnable posted to the message center handler that writes the fetched message types to the local
 * database and then asks the screen to reload its summaries.
 */
package com.sytelin.mobileclient.ui.message;

import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.db.dao.localdb.MessageTypeEntity;
import com.sytelin.mobileclient.model.MessageTypeItem;
import com.sytelin.mobileclient.utils.MessageUtils;

import java.util.List;

/**
 * 保存从网络获取到的消息类型
 * 
 *
 */
class MsgCenterSaveTask implements Runnable {
	final MsgCenterActivity activity;

	private final List messageTypes;

	MsgCenterSaveTask(MsgCenterActivity activity, List messageTypes) {
		this.activity = activity;
		this.messageTypes = messageTypes;
	}

	@Override
	public void run() {
		for (Object type : messageTypes) {
			// Each element must be a MessageTypeItem, or the cast throws. Items that convert to
			// null are skipped.
			MessageTypeEntity item = ((MessageTypeItem)type).getMessageTypeFromUiType((MessageTypeItem)type);
			if (item == null) {
				continue;
			}
			MessageTypeEntity existingItem = MessageUtils
					.findMsgType(item.getTypeId());
			// A type id already stored is updated; any other type id is inserted.
			if (existingItem != null) {
				LocalDbManager.getInstance().getMessageTypeDao()
						.update(item);
			} else {
				LocalDbManager.getInstance().getMessageTypeDao()
						.insertOrReplace(item);
			}
		}
		// Sent once after the whole list, even when every item was skipped, so the screen always
		// reloads.
		activity.handler.sendEmptyMessage(MsgCenterHandler.LOAD_MESSAGES);
	}
}
