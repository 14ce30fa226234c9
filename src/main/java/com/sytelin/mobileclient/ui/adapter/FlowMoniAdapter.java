/*
 * Shows AppTrafficInfo rows with an icon, a name, traffic text, the type value followed by "S",
 * and an indicator image whose background depends on isReceived. Views are cached in a holder in
 * each row's tag. setDataSource holds the caller's list by reference and refreshes.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.AppTrafficInfo;

import java.util.List;

public class FlowMoniAdapter extends BaseAdapter{
	
	private Context context;
	private List moniAppFlowList;
	public FlowMoniAdapter(Context context) {
		this.context=context;
		
	}

	@Override
	public int getCount() {
		return moniAppFlowList==null?0:moniAppFlowList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is missing or empty.
		if(null!=moniAppFlowList&&moniAppFlowList.isEmpty()==false){
			Object object=moniAppFlowList.get(position);
			return object;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		MixedViewHolder holder=null;
		if(null==view){
			holder=new MixedViewHolder();
			view=LayoutInflater.from(context).inflate(2130903135, arg2,false);
			holder.imageView=(ImageView)view.findViewById(2131100077);
			holder.textView=(TextView)view.findViewById(R.id.item_icon_title);
			holder.subTextView=(TextView)view.findViewById(R.id.item_icon_detail);
			holder.imageView2=(ImageView)view.findViewById(R.id.apptime_analyze);
			holder.textView2=(TextView)view.findViewById(R.id.item_icon_time);
			view.setTag(holder);
		}else{
			holder=(MixedViewHolder) view.getTag();
		}
		if(null!=moniAppFlowList&&moniAppFlowList.isEmpty()==false){
			AppTrafficInfo moniAppFlowInfo=(AppTrafficInfo) moniAppFlowList.get(position);
			if(null!=moniAppFlowInfo){
				Drawable icon = moniAppFlowInfo.getIcon();
				// Icon, name and traffic are written only when present, so an absent value leaves
				// the recycled row's earlier content.
				if(null != icon){
					holder.imageView.setImageDrawable(icon);
				}
				String moniName = moniAppFlowInfo.getName();
				
				if(TextUtils.isEmpty(moniName)==false){
					holder.textView.setText(moniName);
				}
				
				String subTitle = moniAppFlowInfo.getTraffic();
				if(TextUtils.isEmpty(subTitle)==false){
					holder.subTextView.setText(subTitle);
				}
				// The type is turned into text and shown with an "S" suffix, so a type of 30 shows
				// as "30S".
				String appTime=String.valueOf(moniAppFlowInfo.getType());
				if(TextUtils.isEmpty(appTime)==false){
					holder.textView2.setText(appTime+"S");
				}
				boolean isActive = moniAppFlowInfo.isReceived();
				// Both branches set a background, so a recycled row never keeps the other state.
				if(isActive){
					holder.imageView2.setBackgroundResource(R.drawable.analyze_auto);
				}else{
					holder.imageView2.setBackgroundResource(R.drawable.analyze);
				}
			}
		}
		return view;
	}
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setDataSource( List list ){
		// Null is ignored and the previous list stays.
		if( list!=null ){
			this.moniAppFlowList = list;
			this.notifyDataSetChanged();
		}
	}
}
