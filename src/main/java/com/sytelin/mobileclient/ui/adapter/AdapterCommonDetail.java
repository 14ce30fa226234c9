/*
 * Shows a table whose header and rows each sit in a horizontal scroll view, with one text cell per
 * title column. setDataSource builds the header cells from the title list and keeps both lists.
 * getView then fills each row by looking up each title's key in that row's map. Each newly
 * inflated row registers a DetailScrollSync, built around the row's own scroll view, with the
 * header scroll view.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ChargeTitle;
import com.sytelin.mobileclient.ui.widget.commondetail.MyHScrollView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdapterCommonDetail extends BaseAdapter {
	private LayoutInflater mInflater;
	private int id_row_layout;

	private List title;
	private List data;
	private LinearLayout headContainer;
	private MyHScrollView headSrcrollView;

	public AdapterCommonDetail(Context context, int id_row_layout,
			RelativeLayout header) {
		this.id_row_layout = id_row_layout;
		headSrcrollView = (MyHScrollView) header
				.findViewById(R.id.mHScrollView);
		headContainer = (LinearLayout) headSrcrollView
				.findViewById(R.id.layout_container);
		mInflater = LayoutInflater.from(context);
	}

	private void addLabel(LinearLayout row, int position) {
		// Each data element must be a Map keyed by the ChargeTitle keys; a key missing from the
		// map passes null to setText.
		Map line = (Map) data.get(position);

		int index = 0;
		for (Iterator iterator = title.iterator(); iterator.hasNext();) {
			String key = ((ChargeTitle) iterator.next()).getKey();
			final TextView txt;
			// initializeDataItem empties the row first, so this branch finds no child and each
			// column gets a freshly inflated cell.
			if (row.getChildAt(index) != null
					&& row.getChildAt(index) instanceof TextView) {
				txt = (TextView) row.getChildAt(index);
			} else {
				txt = (TextView) mInflater.inflate(R.layout.header_text,
						row, false);
				row.addView(txt);
			}
			txt.setText((CharSequence) line.get(key));
			index++;
		}
	}

	private void initializeDataItem(LinearLayout row, int position) {
		row.removeAllViews();
		addLabel(row, position);
	}

	private void setProperties(List title) {
		headContainer.removeAllViews();

		for (int i = 0; i < title.size(); i++) {
			ChargeTitle titleChild = (ChargeTitle) title.get(i);
			TextView txt = (TextView) mInflater.inflate(R.layout.header_text,
					headContainer, false);
			headContainer.addView(txt);
			txt.setText(titleChild.getTitle());
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int pos) {
		// Unlike getCount, this does not check data for null.
		if (pos < data.size()) {
			return data.get(pos);
		}
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonDetailHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(id_row_layout, parent, false);
			holder = new CommonDetailHolder(this);
			holder.scrollView = (MyHScrollView) convertView.
					findViewById(R.id.mHScrollView);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout_container);
			// Registered only when a row view is first inflated, so each row view adds one
			// listener to the header.
			headSrcrollView.AddOnScrollChangedListener(new DetailScrollSync(
					this, holder.scrollView));
			convertView.setTag(holder);
		} else {
			holder = (CommonDetailHolder) convertView.getTag();
		}
		initializeDataItem(holder.layout, position);
		return convertView;
	}

	public void setDataSource(List title, List data) {
		// A call with either list null is ignored and the previous table stays. The method does
		// not call notifyDataSetChanged, so the caller must refresh the list.
		if (title != null && data != null) {
			setProperties(title);
			this.data = data;
			this.title = title;
		}
	}

}
