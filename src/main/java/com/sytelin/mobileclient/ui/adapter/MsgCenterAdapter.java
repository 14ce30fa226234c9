package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.InboxMessage;
import com.sytelin.mobileclient.model.MessageTypeItem;
import com.sytelin.mobileclient.utils.DateUtil;

import java.util.List;

/**
 * One row per message type: icon, type name, unread badge, and the time and content of the type's
 * latest message.
 */
public class MsgCenterAdapter extends ArrayAdapter {

	/**
	 * Counts above this show as "10+": 12 unread gives "10+", while 10 gives "10".
	 */
	private static final int MAX_UNREAD_MSG = 10;

	private Context mContext;

	public MsgCenterAdapter(Context context, int resource,
			List<MessageTypeItem> list) {
		super(context, resource, list);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageFourTextViewHolder holder = null;

		if (convertView == null) {
			holder = new ImageFourTextViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fc_switch_layout, parent, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_switch_icon);
			holder.secondTextView = (TextView) convertView
					.findViewById(R.id.item_switch_radio_title);
			holder.thirdTextView = (TextView) convertView
					.findViewById(R.id.user_switch_textview_customer_service);
			holder.firstTextView = (TextView) convertView
					.findViewById(R.id.item_msg_switch_state);
			holder.fourthTextView = (TextView) convertView
					.findViewById(R.id.item_switch_content);
			convertView.setTag(holder);
		} else {
			holder = (ImageFourTextViewHolder) convertView.getTag();
		}

		if (this.getCount() > 0) {
			MessageTypeItem typeMsg = (MessageTypeItem) getItem(position);
			initMsgData(holder, typeMsg);
		}
		return convertView;
	}

	private void initMsgData(ImageFourTextViewHolder holder,
			MessageTypeItem typeMsg) {

		if (typeMsg != null) {
			// Zero hides the badge entirely rather than showing "0".
			if (typeMsg.getUnReadMsgNumByType() == 0) {
				holder.firstTextView.setVisibility(View.GONE);
			} else {
				holder.firstTextView.setVisibility(View.VISIBLE);
				int num = typeMsg.getUnReadMsgNumByType();
				if (num > MAX_UNREAD_MSG) {
					holder.firstTextView.setText(MAX_UNREAD_MSG + "+");
				} else {
					holder.firstTextView.setText(num + "");
				}
			}

			if (typeMsg != null) {
				setDefaultIcon(typeMsg, holder);
			}

			InboxMessage inboxmsg = typeMsg.getMsg();
			// With no message, only the content gets the placeholder; time and title keep their
			// current text.
			if (inboxmsg != null) {
				holder.thirdTextView.setText(DateUtil.formatMillisString(inboxmsg
						.getReceiveTime().toString()));
				holder.secondTextView.setText(inboxmsg.getTitle());
				holder.fourthTextView.setText(inboxmsg.getContent());
			} else {
				holder.fourthTextView.setText("暂无消息");
			}

			// Runs after the title assignment above, so this field always ends up showing the type
			// name.
			holder.secondTextView.setText(typeMsg.getName());
		}
	}

	/**
	 * Matches the exact type names; any other name leaves the icon background as it was.
	 */
	private void setDefaultIcon(MessageTypeItem typeMsg,
			ImageFourTextViewHolder holder) {

		if (!TextUtils.isEmpty(typeMsg.getName())) {
			if (typeMsg.getName().equals("公告")) {
				holder.imageView.setBackgroundResource(R.drawable.message_gonggao);
			} else if (typeMsg.getName().equals("服务")) {
				holder.imageView
						.setBackgroundResource(R.drawable.message_fuwu);
			} else if (typeMsg.getName().equals("校讯通")) {
				holder.imageView
						.setBackgroundResource(R.drawable.message_xiaoxuntong);
			} else if (typeMsg.getName().equals("活动")) {
				holder.imageView
						.setBackgroundResource(R.drawable.message_huodong);
			}

		}

	}
}
