/*
 * Shows a single-text list of BrandInfo names. setDataSource holds the caller's list by reference
 * and refreshes. getView reuses rows through a cached holder and writes each item's name, or
 * clears the text when the name is empty.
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
import com.sytelin.mobileclient.db.dao.BrandInfo;

import java.util.List;

public class Bis4GListAdapter extends BaseAdapter{
	
	private Context mContext;
	private List bisList;
	
	public Bis4GListAdapter(Context context) {
		super();
		this.mContext = context; 		
	}

	@Override
	public int getCount() {
		return bisList == null?0:bisList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a missing or empty list; a position past the end still throws from
		// List.get.
		if( bisList!=null&&bisList.isEmpty()==false){
			Object object = bisList.get(position);
			return object;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleTextHolder viewHolder = null;
		// First use inflates the row and caches its name view in the row's tag.
		if( convertView == null ){
			viewHolder = new SingleTextHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_4g_bistype_item, parent,false);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.bis_type_name);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SingleTextHolder) convertView.getTag();
		}
		if( bisList!=null&&bisList.isEmpty()==false ){
			BrandInfo brandInfo = (BrandInfo) bisList.get(position);
			// A null entry leaves the recycled row's text as it was.
			if( brandInfo!=null ){
				String bisName = brandInfo.getBName();
				// An empty name clears the recycled row's previous text.
				if( TextUtils.isEmpty(bisName) == false ){
					viewHolder.nameText.setText(bisName);
				}else{
					viewHolder.nameText.setText("");
				}
			}
		}
		return convertView;
	}
	
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setDataSource( List list ){
		// A null list is ignored and the previous data stays.
		if( list!=null ){
			this.bisList = list;
			this.notifyDataSetChanged();
		}
	}
}
