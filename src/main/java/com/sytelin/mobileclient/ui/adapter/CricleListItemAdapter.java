/*
 * Binds the legend list under a pie chart: each FlowCategory row shows its label with a coloured
 * 32 by 32 icon on the left and its ratio as a percentage. The colour comes from a map built once
 * in the constructor, pairing the first eight FlowCategory.KEYS in order with eight drawables. A
 * category's key must therefore be one of those eight.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.FlowCategory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 饼状图 底部listView适配器
 *
 */
public class CricleListItemAdapter extends BaseAdapter {
	//饼状图颜色
	private int[] drawCharDrawables = {R.drawable.icon_pie_chart_yellow,
			R.drawable.icon_pie_chart_orange, R.drawable.icon_pie_chart_red,
			R.drawable.icon_pie_chart_blue, R.drawable.icon_pie_chart_green,R.drawable.icon_pie_chart_ligtn_orange,R.drawable.icon_pie_chart_violet,R.drawable.icon_pie_chart_light_green};
	/**
	 * Maps a category key to a drawable resource id; filled only by initColorMap.
	 */
	private Map mapColorsMap = new HashMap();
	private List datas = new ArrayList();
	private Context mContext;
	
	public CricleListItemAdapter(Context context,List datas) { 
		// Replaces the initial empty list; the caller's list is held, not copied.
		this.datas = datas;
		this.mContext = context;
		initColorMap();
	}

	/**
	 * 初始化颜色mMap
	 */
	private void initColorMap() {
		mapColorsMap.clear();
		// Pairs by index, so KEYS needs at least eight entries.
		mapColorsMap.put(FlowCategory.KEYS[0], drawCharDrawables[0]);
		mapColorsMap.put(FlowCategory.KEYS[1], drawCharDrawables[1]);
		mapColorsMap.put(FlowCategory.KEYS[2], drawCharDrawables[2]);
		mapColorsMap.put(FlowCategory.KEYS[3], drawCharDrawables[3]);
		mapColorsMap.put(FlowCategory.KEYS[4], drawCharDrawables[4]);
		mapColorsMap.put(FlowCategory.KEYS[5], drawCharDrawables[5]);
		mapColorsMap.put(FlowCategory.KEYS[6], drawCharDrawables[6]);
		mapColorsMap.put(FlowCategory.KEYS[7], drawCharDrawables[7]);
	}
	
	/**
	 * 初始ViewHolder资源
	 * @param holder
	 * @param info
	 */
	private void initTabView(CircleItemHolder holder,FlowCategory info){
		DecimalFormat df = new DecimalFormat("0.00");
		// The ratio is a fraction: 0.1234 becomes 12.34 and shows as "(12.34%)".
		float percent = info.getRatio() * 100;
		holder.detailText.setText("("+df.format(percent)+"%)");
		holder.titleText.setText(info.getLabel());
		// Unboxing fails when the key has no mapped colour.
		int drawId = (Integer) mapColorsMap.get(info.getKey());
		Drawable drawable = mContext.getResources().getDrawable(drawId);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first.
		drawable.setBounds(0, 0, 32, 32);
		holder.titleText.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public FlowCategory getItem(int position) {
		// Unlike getCount, this method has no null check.
		return (FlowCategory) datas.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CircleItemHolder holder;  
        if (view == null) {  
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_icon_info_item, parent,false);  
            holder = new CircleItemHolder(this);
            holder.titleText = (TextView) view.findViewById(R.id.flow_category_text);
            holder.detailText = (TextView) view.findViewById(R.id.flow_category_detail_info_text);
            view.setTag(holder);  
        }else{
        	holder = (CircleItemHolder)view.getTag();
        } 
		// Every bind rewrites both texts and the icon, so recycled rows keep nothing stale.
		initTabView(holder, getItem(position));
		return view;
	}

}
