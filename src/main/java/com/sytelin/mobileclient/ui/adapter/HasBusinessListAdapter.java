/*
 * Feeds a list view with business rows, each showing a name and an effect time taken from
 * BusinessEntity items. setDataSource replaces the whole backing list and calls
 * notifyDataSetChanged, after which the list view pulls rows through getCount and getView. getView
 * reuses recycled rows through a holder stored in each row's tag.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.BusinessEntity;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HasBusinessListAdapter extends BaseAdapter {
	private static final String TAG = "HasBusinessListAdapter";

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the row holder last built or reused by getView. It is reassigned on every call, so it
	 * only has meaning inside that call.
	 */
	private HasBusinessViewHolder viewHolder;

	/**
	 * Starts empty, so getCount returns 0 before any data arrives. setDataSource never stores null
	 * here.
	 */
	private List list_data = new ArrayList();

	public HasBusinessListAdapter(Context c) {
		this.context = c;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list_data.size();
	}

	public Object getItem(int position) {
		return list_data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with no parent and its three views are looked up once. Later
		// reuses read them back from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.item_has_bus_one, null);
			viewHolder = new HasBusinessViewHolder(this);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_has_business);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.business_name);
			viewHolder.textView2 = (TextView) convertView
					.findViewById(R.id.business_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HasBusinessViewHolder) convertView
					.getTag();
		}
		// The row image is hidden for every item, whether the row is new or recycled.
		viewHolder.imageView.setVisibility(View.GONE);

		BusinessEntity entity = (BusinessEntity) list_data
				.get(position);
		// A null element leaves the row's texts as they were.
		if (null != entity) {
			viewHolder.textView.setText(entity.getName());
			viewHolder.textView2.setText(entity.getEffectTime());
		}
		return convertView;
	}

	/**
	 * Null or empty input is logged; it still replaces the current list (null as an empty list)
	 * and triggers a refresh.
	 */
	public void setDataSource(List dataList) {
		if (dataList == null || dataList.isEmpty()) {
			LogUtil.d(TAG, "--------list_data is null or Empty-------");
		}
		this.list_data = dataList == null ? new ArrayList() : dataList;
		notifyDataSetChanged();
	}

}
