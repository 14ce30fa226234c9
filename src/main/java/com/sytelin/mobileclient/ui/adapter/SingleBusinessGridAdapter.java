/*
 * Shows BrandInfo entries in a grid with one selectable cell, tracked by curSelectPos. Each bind
 * colours the cell as selected or normal and gives its layout a new
 * SingleBusinessGridClickListener carrying the position and parent. setCurSelectPos stores a new
 * selection and refreshes every cell, so only one cell looks selected.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.BrandInfo;

import java.util.ArrayList;
import java.util.List;

public class SingleBusinessGridAdapter extends BaseAdapter {
	
	/**
	 * 数据源
	 */
	private List list_data = new ArrayList();
	
	private SingleBusinessGridHolder holder;
	
	/**
	 * -1 means no selection, since row positions start at 0. Package access lets classes in this
	 * package change it without triggering a refresh.
	 */
	int curSelectPos = -1;
	
	private LayoutInflater layoutInflater = null;
	private Context context;
	
	public SingleBusinessGridAdapter(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public SingleBusinessGridAdapter(Context context, List list_data) {
		this.context = context;
		// The list is stored by reference, as setList_data also does, so the adapter reads the
		// caller's list directly.
		this.list_data = list_data;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		
		return list_data.size();
	}

	
	public int getCurSelectPos() {
		return curSelectPos;
	}
	
	public void setCurSelectPos(int position) {
		curSelectPos = position;
		notifyDataSetChanged();
	}
	
	public Object getItem(int position) {

		return list_data.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public List getList_data() {
		return list_data;
	}

	public void setList_data(List list_data) {
		this.list_data = list_data;
		notifyDataSetChanged();
	}
	/**
	 * 显示并设置数据
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		if (convertView == null) {
			// The holder is created only with a new row and kept in the view's tag, so recycled
			// cells reuse their looked-up views.
			holder = new SingleBusinessGridHolder(this);

			convertView = layoutInflater.inflate(
					R.layout.layer_single_business_grid_item, parent, false);
			holder.layout = (LinearLayout)convertView.findViewById(R.id.single_business_grid_layout);
			holder.nameText = (TextView)convertView.findViewById(R.id.single_business_nameText);
			holder.valueText = (TextView)convertView.findViewById(R.id.single_business_valueText);
			convertView.setTag(holder);
		} else {
			holder = (SingleBusinessGridHolder) convertView.getTag();
		}

		// The name text shows the brand's rate when it is not null; with a null rate, the cell
		// keeps the text it had before.
		if(list_data.size() > 0){
			Resources r = parent.getResources();
			loadItemData(holder, position,r,parent);
			if(((BrandInfo)list_data.get(position)).getBRate() != null){
				holder.nameText.setText(((BrandInfo)list_data.get(position)).getBRate());
			}
		}
		String s = ((BrandInfo)list_data.get(position)).getBRate();
		if (s != null && s.contains("\n")) {
			s = s.substring(0, s.indexOf("\n"));
		}
		return convertView;
	}

	private void loadItemData(SingleBusinessGridHolder h, final int pos,Resources r, final ViewGroup parent) {
		// The selected cell gets the pressed background and white text; every other cell gets the
		// normal background with the title and value colours.
		if (curSelectPos == pos) {
			h.layout.setBackgroundResource(
					R.drawable.layer_single_business_grid_item_press);
			h.nameText.setTextColor(r.getColor(R.color.white));
			h.valueText.setTextColor(r.getColor(R.color.white));

		} else {
			h.layout.setBackgroundResource(R.drawable.layer_single_business_grid_item_normal);
			h.nameText.setTextColor(r.getColor(R.color.single_business_title));
			h.valueText.setTextColor(r.getColor(R.color.single_business_value));
		}
		// A new listener is created on every bind, so a recycled cell reports its current position
		// rather than the one it was created for.
		h.layout.setOnClickListener(new SingleBusinessGridClickListener(this, pos,parent));
	}
	private int dip2px(float dp) {
		float scale = this.context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 10 * 1.5 + 0.5 = 15.5, truncated
		// to 15.
		return (int) (dp * scale + 0.5f);
	}
}
