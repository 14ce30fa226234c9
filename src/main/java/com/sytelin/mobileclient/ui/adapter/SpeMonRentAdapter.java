/*
 * Shows a list of SpeMonRentItem entries, one per row, filling six labels from the item's six
 * label values through a ServiceDetailHolder. The list comes from setDataSource and is used by
 * reference; until then the adapter reports no rows.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.SpeMonRentItem;

import java.util.List;

public class SpeMonRentAdapter extends BaseAdapter {
	/** 数据源 */
	private List speMonRentList;

	private Context mContext;

	public SpeMonRentAdapter(Context context) {
		this.mContext = context;
	}

	private void displayText(TextView tv, String str) {
		// Null or empty values are skipped, so a recycled row keeps whatever text the label had
		// before.
		if (!TextUtils.isEmpty(str)) {
			tv.setText(str);
		}
	}

	public int getCount() {
		return speMonRentList == null ? 0 : speMonRentList.size();
	}

	public Object getItem(int position) {
		// Returns null before any data is set; an index past the end throws from the list.
		return speMonRentList == null ? null : (SpeMonRentItem) speMonRentList
				.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		ServiceDetailHolder holder;
		if (convertView == null) {
			holder = new ServiceDetailHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_empty_chatlog, parent, false);
			holder.label1 = (TextView) convertView
					.findViewById(R.id.tv_servicedetail_label1);
			holder.label2 = (TextView) convertView
					.findViewById(R.id.tv_servicedetail_label2);
			holder.label3 = (TextView) convertView
					.findViewById(R.id.tv_servicedetail_label3);
			holder.label4 = (TextView) convertView
					.findViewById(R.id.tv_servicedetail_label4);
			holder.label5 = (TextView) convertView
					.findViewById(R.id.tv_servicedetail_label5);
			holder.label6 = (TextView) convertView
					.findViewById(R.id.tv_servicedetail_label6);

			convertView.setTag(holder);
		} else {
			holder = (ServiceDetailHolder) convertView.getTag();
		}

		// A null entry leaves the row as it was.
		if (speMonRentList != null && !speMonRentList.isEmpty()) {
			SpeMonRentItem item = (SpeMonRentItem) (speMonRentList
					.get(position));
			if (item != null) {
				displayText(holder.label1, item.getLabel1());
				displayText(holder.label2, item.getLabel2());
				displayText(holder.label3, item.getLabel3());
				displayText(holder.label4, item.getLabel4());
				displayText(holder.label5, item.getLabel5());
				displayText(holder.label6, item.getLabel6());
			}
		}
		return convertView;
	}

	/**
	 * 设置数据源
	 * 
	 * @param lis
	 */
	public void setDataSource(final List lis) {
		// A null list is ignored and the previous data stays. A non-null list is stored without
		// copying, so changes the caller makes later appear only after the next
		// notifyDataSetChanged.
		if (lis == null) {
			return;
		}

		this.speMonRentList = lis;
		notifyDataSetChanged();
	}
}
