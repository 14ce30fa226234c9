/*
 * Shows history rows of BisBusinessItem with three texts each, bound through a holder cached in
 * each row's tag. setDataSource swaps in the caller's list and refreshes.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.BisBusinessItem;
import com.sytelin.mobileclient.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DoBusinessHistoryListAdapter extends BaseAdapter{
 
	private static final String TAG = "DoBusinessHistoryListAdapter";
	/**
	 * 布局填充器
	 */
	private LayoutInflater layoutInflater;
	
	/**
	 * 存储数组的集合
	 */
	private List  list_data = new ArrayList();
	
	/**
	 * 列表项的ViewHolder
	 */
	private DoBusinessHistoryViewHolder  viewHolder  ; 
	
	public DoBusinessHistoryListAdapter(Context context){
		layoutInflater  = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * 列表项的个数
	 */
	@Override
	public int getCount() {
		// There is no null check here; list_data starts as an empty ArrayList so the count works
		// before any data is set.
		return list_data.size();
	}

	/**
	 * 获取某项的数据
	 */
	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	/**
	 * 获取某项的id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取某项的视图View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if( null== convertView ){
			// Inflated with no parent, so the layout root's layout parameters are not applied.
			convertView = layoutInflater.inflate(R.layout.do_business_history_list_item, null);
			
			// The holder is a field reassigned on every getView call, so it only refers to the row
			// currently being bound.
			viewHolder = new DoBusinessHistoryViewHolder(this);
			viewHolder.secondTextView = (TextView) convertView.findViewById(R.id.second_text);
			viewHolder.thirdTextView = (TextView) convertView.findViewById(R.id.third_text);
			viewHolder.firstTextView = (TextView) convertView.findViewById(R.id.first_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (DoBusinessHistoryViewHolder) convertView.getTag();
		}
		
		BisBusinessItem item = (BisBusinessItem) list_data.get(position);
		
		// A null item leaves the recycled row's texts unchanged.
		if( item!=null ){
			viewHolder.secondTextView.setText(item.getFirstText());
			viewHolder.thirdTextView.setText(item.getSecondText());
			viewHolder.firstTextView.setText(item.getThirdText());
		}
		
		return convertView;
	}
	
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setDataSource( List list ){
		
		// Null or empty input is only logged.
		if( list==null||list.isEmpty()) LogUtil.d(TAG, "--------list_data is null or Empty-------");
		
		// Stored as given, null included, without a copy.
		list_data = list;
		this.notifyDataSetChanged();
	}
	
}
