/*
 * Lists IconInfo entries, each row showing an icon, a name, several numbers formatted by
 * FlowFormatter and a progress bar. The bar's value is the entry's getOffsetX as a share of the
 * static allAppFlow total. That total is shared by every instance and read when a row is bound, so
 * it must be set before rows are drawn. setData swaps in the caller's list and refreshes; until
 * then the adapter is empty.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.IconInfo;
import com.sytelin.mobileclient.utils.FlowFormatter;

import java.util.List;

public class AppInfoAdapter extends BaseAdapter{
	/**
	 * Denominator for every row's progress; at 0 or below, the bars are left as they were.
	 */
	public static float allAppFlow = 0;
	private List appFlowInfoList;
	private Context context;
	public AppInfoAdapter(Context context){		
		this.context=context;
	}	
	@Override
	public int getCount() {
		if(appFlowInfoList==null){
			return 0;
		}
		return appFlowInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		if(appFlowInfoList==null){
			// Returns an empty string instead of null when no list has been set.
			return "";
		}else{
			return appFlowInfoList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if(appFlowInfoList==null){
			return 0;
		}else{
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProgressItemHolder itemHolder = null;
		// Holder pattern: views are looked up once per inflated row and cached in its tag.
		if(null == convertView) {
			 itemHolder = new ProgressItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.flow_item, parent, false);            
            itemHolder.iconView = (ImageView)convertView.findViewById(R.id.item_icon);
            itemHolder.nameText = (TextView)convertView.findViewById(R.id.item_name);
            itemHolder.flowText = (TextView)convertView.findViewById(R.id.show_flow);
            itemHolder.flowProgress = (ProgressBar)convertView.findViewById(R.id.flow_item_progress);            
            itemHolder.offsetXText = (TextView)convertView.findViewById(R.id.permit_offsetX_text);
            itemHolder.offsetYText = (TextView)convertView.findViewById(R.id.permit_offsetY_text);
            itemHolder.widthText = (TextView)convertView.findViewById(R.id.permit_width_text);
            itemHolder.rotationText = (TextView)convertView.findViewById(R.id.permit_rotation_text);
            convertView.setTag(itemHolder);
        } else {
        	itemHolder = (ProgressItemHolder) convertView.getTag();
        }      
				
		// With no data, a recycled row keeps its old content.
		if(null!=appFlowInfoList&&appFlowInfoList.size()>0){
		IconInfo  iconInfo=(IconInfo) appFlowInfoList.get(position);
		Drawable icon = iconInfo.getIcon();
		// A null icon or an empty name leaves the recycled view's previous value in place.
		if(null!=icon){
			itemHolder.iconView.setImageDrawable(icon);
		}
		String appName = iconInfo.getName();
		if(!TextUtils.isEmpty(appName)){
			itemHolder.nameText.setText(appName);
		}
		float offsetY = iconInfo.getOffsetY();
		itemHolder.offsetXText.setText(FlowFormatter.formatFlow(offsetY));
		
		float width = iconInfo.getWidth();
		itemHolder.widthText.setText(FlowFormatter.formatFlow(width));
		
		float height = iconInfo.getHeight();
		itemHolder.offsetYText.setText(FlowFormatter.formatFlow(height));
		
		float rotation = iconInfo.getRotation();
		itemHolder.rotationText.setText(FlowFormatter.formatFlow(rotation));
		
		
		float componentFlow  = iconInfo.getOffsetX();		
		String appFormatterFlow = FlowFormatter.formatFlow(componentFlow);
		
		itemHolder.flowText.setText(appFormatterFlow);
		if(allAppFlow>0){
			// Percentage truncated to an int, e.g. 25 of 200 gives 12.
			int p = (int)((componentFlow/allAppFlow)*100);
			itemHolder.flowProgress.setProgress(p);
		}
		}
		return convertView;
	}	
	
	public void setData(List appFlowInfos){
		// Null is ignored, keeping the current list; the list is held by reference, not copied.
		if(null!=appFlowInfos){
			this.appFlowInfoList = appFlowInfos;
			this.notifyDataSetChanged();
		}
	}
	
}
