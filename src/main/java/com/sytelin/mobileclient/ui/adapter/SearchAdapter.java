/*
 * Shows search history rows from a list passed once to the constructor. Elements may be SearchItem
 * objects, displayed by keyword, or plain strings shown as they are. The adapter keeps the
 * caller's list reference and has no setter, so content changes come only through that list.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.SearchItem;

import java.util.List;

/**
 * 搜索历史的adpater 类
 *
 */
public class SearchAdapter extends BaseAdapter {
	private Context mContext;
	private List mSearchList;
	
	public SearchAdapter(Context c,List searchList) {
		this.mContext = c;
		this.mSearchList = searchList;
	}
	
	@Override
	public int getCount() {
		
		// A null list counts as empty.
		return mSearchList == null ? 0 : mSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearchList == null ? null : mSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder = null;
		if(convertView == null){
			holder = new SearchResultHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
			holder.textView = (TextView)convertView.findViewById(R.id.history_search_title);
			convertView.setTag(holder);
		}else {
			holder = (SearchResultHolder) convertView.getTag();
		}
		
		// Elements of any other type, and null elements, leave the row's text untouched.
		if(getItem(position) instanceof SearchItem){
			SearchItem item = (SearchItem)getItem(position);
			holder.textView.setText(item.getKeyword());
		}else if(getItem(position) instanceof String){
			String item = (String)getItem(position);
			holder.textView.setText(item);
		}
		return convertView;
	}
}
