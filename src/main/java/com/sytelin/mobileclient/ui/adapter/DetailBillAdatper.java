/*
 * Shows bill items by name in an ArrayAdapter with one highlighted row. The row whose position
 * equals selectedIndex has its image marked selected. Every row gets a DetailBillClickListener
 * built from this adapter and the row's position.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.BillItem;

import java.util.List;

/**
 * 详细账单
 */
public class DetailBillAdatper extends ArrayAdapter {
	/**
	 * Starts at 0, so the first row is highlighted before any click.
	 */
	int selectedIndex = 0;

	OnItemSelectedListener onItemClickListener;
	
	private Context mContext;

	public DetailBillAdatper(Context context, int textViewResourceId, List objects) {
		// The resource id goes to ArrayAdapter, but getView inflates its own layout.
		super(context, textViewResourceId, objects);
		mContext =  context;
	}
	
	/**
	 * 初始化数据
	 * @param holder
	 * @param item
	 */
	private void initData(DetailBillViewHolder holder,BillItem item){
		String name = item.getName();
		holder.textView.setText(name);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		DetailBillViewHolder holder = null;
		if( convertView == null ){
			holder = new DetailBillViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_bill, arg2,false);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_bill);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		}else{
			holder = (DetailBillViewHolder) convertView.getTag();
		}
		BillItem item = (BillItem) getItem(position);
		initData(holder, item);
		// A new listener on each bind, so a recycled row carries its current position.
		convertView.setOnClickListener(new DetailBillClickListener(this, position));
		// Both branches set the state so a recycled row drops a stale highlight.
		if (position == selectedIndex) {
			holder.imageView.setSelected(true);
		}else{
			holder.imageView.setSelected(false);
		}
		return convertView;
	}

	public void setOnItemClickListener(
			OnItemSelectedListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
