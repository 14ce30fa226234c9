/*
 * Toggles the selection flag of one message when its check image is tapped. The new flag is
 * written both to the bound MessageDetail and to the entry at the same position in the adapter's
 * msgData, and the image is swapped to match.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.MessageDetail;

class MsgSelectClickListener implements View.OnClickListener {
	final MsgCenterDetailAdapter adapter;

	private MessageDetail msg;

	private int position;

	public MsgSelectClickListener(MsgCenterDetailAdapter msgCenterDetailAdapter,
			MessageDetail msg, int position) {
		this.adapter = msgCenterDetailAdapter;
		this.msg = msg;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (msg != null && v instanceof ImageView) {
			boolean isSelect = msg.getMsgIsSelect();
			msg.setmMsgIsSelect(!isSelect);
			((MessageDetail) adapter.msgData.get(position)).setmMsgIsSelect(!isSelect);
			// isSelect holds the old value, so a message that was selected now shows the
			// not-selected drawable.
			if (isSelect) {
				((ImageView) v).setImageDrawable(MainApplication.getInstance()
						.getResources()
						.getDrawable(R.drawable.msgcenter_select_not));
			} else {
				((ImageView) v).setImageDrawable(MainApplication.getInstance()
						.getResources()
						.getDrawable(R.drawable.msgcenter_select));
			}
		}
		
	}

}
