/*
 * Shows message detail rows through an ArrayAdapter backed by the list given to the constructor,
 * so the count and the items come from ArrayAdapter. Each row has a selection icon, a status icon
 * shown when status is 0, a formatted receive time and the content text. A show flag set through
 * setIsShowFlag switches the selection icon on or off for all rows. The flag is read during
 * getView, so rows change only when they are next drawn.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.MessageDetail;
import com.sytelin.mobileclient.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterDetailAdapter extends ArrayAdapter {

	/**
	 * Holds the same list reference that is given to super, and getMsgDetailMsg hands it back.
	 */
	List msgData;
	private Context mContext;
	private boolean mIsShowFlag = false;

	private List msgSelectDetailList = new ArrayList();

	public MsgCenterDetailAdapter(Context context, int resource,
			List<MessageDetail> list) {
		super(context, resource, list);
		this.mContext = context;
		this.msgData = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		DoubleImageHolder holder = null;

		if (convertView == null) {
			holder = new DoubleImageHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fc_msg_detail_switch_layout, parent, false);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.item_flag_del);
			holder.imageView2 = (ImageView) convertView
					.findViewById(R.id.item_flag_status);
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.msg_detail_list_time);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.msg_list_text);
			convertView.setTag(holder);
		} else {
			holder = (DoubleImageHolder) convertView.getTag();
		}

		// Skips binding when the adapter is empty. Each bind attaches a new click listener
		// carrying the current item and position, replacing the listener left from the row's
		// earlier item.
		if (this.getCount() > 0) {
			holder.imageView1
					.setOnClickListener(new MsgSelectClickListener(this,
							(MessageDetail) getItem(position), position));
			initMsgData(holder, (MessageDetail) getItem(position), position);
		}
		return convertView;
	}

	private void initMsgData(final DoubleImageHolder holder,
			final MessageDetail detail, final int position) {

		if (detail != null) {
			// In selection mode the icon shows the selected or unselected drawable, according to
			// the item's selection state. Outside that mode the icon is GONE and its drawable is
			// left untouched.
			holder.imageView1.setVisibility(getIsShowFlag() ? View.VISIBLE
					: View.GONE);
			if (getIsShowFlag()) {
				if (detail.getMsgIsSelect()) {
					holder.imageView1.setImageDrawable(MainApplication
							.getInstance()
							.getResources()
							.getDrawable(R.drawable.msg_image_selected_flag));
				} else {
					holder.imageView1.setImageDrawable(MainApplication
							.getInstance()
							.getResources()
							.getDrawable(R.drawable.msg_image_no_selected_flag));
				}
			}

			// The status icon is visible only for status 0; any other value hides it.
			holder.imageView2
					.setVisibility(detail.getStatus() == 0 ? View.VISIBLE
							: View.GONE);

			// The receive time is turned into a string before formatting, so getReceiveTime must
			// not return null here.
			holder.textView1
					.setText(""
							+ DateUtil.formatMillisString(detail.getReceiveTime()
									.toString()));
			holder.textView2.setText("" + detail.getContent());
		}
	}

	public boolean getIsShowFlag() {
		return mIsShowFlag;
	}

	/**
	 * Only stores the flag. Rows already on screen keep their old icon until notifyDataSetChanged
	 * or another redraw runs getView.
	 */
	public void setIsShowFlag(boolean isShowFlag) {
		this.mIsShowFlag = isShowFlag;
	}

	public List getMsgDetailMsg() {
		return msgData;
	}

}
