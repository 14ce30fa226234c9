/*
 * Lists recharge records as rows of title, amount and date taken from PayRecord items, with row
 * backgrounds alternating by position. The backing list starts empty, and setDataSource swaps in
 * only non-null lists before refreshing. As a result, count and item lookups always work on a
 * non-null list.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.PayRecord;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordListAdapter extends BaseAdapter {
	
	private Context context;
	private List recharList = new ArrayList();
	
	public RechargeRecordListAdapter(Context c){
		this.context = c;
	}
	@Override
	public int getCount() {
		return recharList.size();
	}

	@Override
	public Object getItem(int position) {
		return recharList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThreeTextViewHolder threeTextHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_record_three,parent, false);
			threeTextHolder = new ThreeTextViewHolder();			
			threeTextHolder.firstTextView = (TextView) convertView.findViewById(R.id.pay_money_name);
			threeTextHolder.secondTextView = (TextView) convertView.findViewById(R.id.pay_money_num);
			threeTextHolder.thirdTextView = (TextView) convertView.findViewById(R.id.pay_money_time);
			convertView.setTag(threeTextHolder);
		} else {
			threeTextHolder = (ThreeTextViewHolder) convertView.getTag();
		}
		
		if(null != recharList && !recharList.isEmpty()){
			PayRecord pr = (PayRecord) getItem(position);
			if(pr != null){
				threeTextHolder.firstTextView.setText(pr.getTitle());
				threeTextHolder.secondTextView.setText(pr.getAmount());
				// Keeps the first ten characters of the time string. The string must be at least
				// ten characters long, or substring throws.
				threeTextHolder.thirdTextView.setText(pr.getTime().substring(0, 10));
			}
		} 
		
		// alternate row backgrounds
		if((position % 2) == 0){
			convertView.setBackgroundResource(2131230803);
		}else{
			convertView.setBackgroundResource(2131230723);
		}
		return convertView;
	}
	/**
	 * A null list keeps the current one; the refresh runs either way.
	 */
	public void setDataSource(List dataList) {
		if(dataList != null){
			this.recharList = dataList;
		}
		notifyDataSetChanged();
	}
}
