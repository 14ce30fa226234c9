/*
 * Adapter that feeds rows to BaseAutoScrollUpTextView straight from the view's fields: its list,
 * mMax, context and text size. With two or more items the count is Integer.MAX_VALUE, and every
 * position is folded back onto the list modulo view.mMax, so the list appears endless.
 */
package com.sytelin.mobileclient.ui.util;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;

class AutoScrollAdapter extends BaseAdapter {

	final BaseAutoScrollUpTextView view;

	AutoScrollAdapter(BaseAutoScrollUpTextView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		int count = view.mDataList == null ? 0 : view.mDataList.size();
		return count > 1 ? Integer.MAX_VALUE : count;
	}

	@Override
	public Object getItem(int position) {
		// Example: with mMax 3, position 7 maps to index 1.
		return view.mDataList.get(position % view.mMax);
	}

	@Override
	public long getItemId(int position) {
		return position % view.mMax;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The ViewHolder is stored as the tag, so a recycled convertView reuses its TextViews
			// without another lookup.
			convertView = LayoutInflater.from(view.mContext).inflate(
					R.layout.main_scroll_advertisement_text, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.main_activity_scroll_advertisement_title);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.main_activity_scroll_advertisement_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object item = view.mDataList.get(position % view.mMax);
		// The title height comes from the subclass's getAdertisementHeight and is converted with
		// dip2px on every bind; MainScrollUpAdvertisementView gives 40.
		holder.titleView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				view.dip2px(view.getAdertisementHeight())));

		holder.titleView.setTextSize(view.mSize);
		holder.infoView.setTextSize(view.mSize);
		holder.infoView.setTextColor(Color.parseColor("#555555"));

		holder.titleView.setText(view.getTextTitle(item));
		holder.infoView.setText(view.getTextInfo(item));

		convertView.setOnClickListener(new AutoScrollItemClickListener(this,
				position));
		return convertView;
	}

}
