/*
 * Shows FreeResource rows of three texts through a holder cached in each row's tag. Each text
 * passes through displayText, which writes it or clears the view. setDataSource holds the caller's
 * list by reference and refreshes.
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
import com.sytelin.mobileclient.model.FreeResource;

import java.util.List;

/**
 * 免流量适配器
 */
public class FreeResAdapter extends BaseAdapter{
	
	private Context mContext;
	private List freeResList;
	
	public FreeResAdapter(Context context) {
		super();
		this.mContext = context; 		
	}

	/**
	 * 文字非空时才设置到文字控件上
	 */
	private void displayText(TextView textView,String whichText){
		// Empty or null text clears the view, so a recycled row drops the previous item's text.
		if( TextUtils.isEmpty(whichText) == false ){
			textView.setText(whichText);
		}else{
			textView.setText("");
		}
	}
	
	@Override
	public int getCount() {
		return freeResList==null?0:freeResList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is missing or empty; a position past the end still throws
		// from List.get.
		if( freeResList!=null&&freeResList.isEmpty()==false){
			Object object = freeResList.get(position);
			return object;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns 0 for every position until a list is set.
		return freeResList==null?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ThreeTextViewHolder textViewHolder = null;
		if( convertView == null ){
			textViewHolder = new ThreeTextViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_free_source_item, arg2,false);
			textViewHolder.firstTextView = (TextView) convertView.findViewById(R.id.firstText);
			textViewHolder.secondTextView = (TextView) convertView.findViewById(R.id.secondText);
			textViewHolder.thirdTextView = (TextView) convertView.findViewById(R.id.thirdText);
			convertView.setTag(textViewHolder);
		}else{
			textViewHolder = (ThreeTextViewHolder) convertView.getTag();
		}
		// With no data or a null entry, the recycled row keeps whatever it showed before.
		if( freeResList!=null&&freeResList.isEmpty()==false ){
			FreeResource freeResource = (FreeResource) freeResList.get(position);
			if( freeResource!=null ){
				displayText(textViewHolder.firstTextView, freeResource.getFirstText());
				displayText(textViewHolder.secondTextView, freeResource.getSecondText());
				displayText(textViewHolder.thirdTextView, freeResource.getThirdText());
			}
		}
		return convertView;
	}
	
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setDataSource( List list ){
		// Null keeps the previous list.
		if( list!=null ){
			this.freeResList = list;
			this.notifyDataSetChanged();
		}
	}
}
