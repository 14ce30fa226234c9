/*
 * Lists opened services. Each row shows a ServiceInfoBean's label and value, plus a marker that is
 * visible only when the bean is selected. The list stays null until setDataSource receives a
 * non-null list, and until then getCount reports 0 and getItem returns null. getView builds or
 * reuses rows through a holder kept in the row tag and fills them from the current list.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.ServiceInfoBean;

import java.util.List;

/**
 * 已开通业务的适配器
 *
 */
public class HasOpenedBusinessListAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private HasOpenedBusinessViewHolder viewHolder;
	
	/**
	 * Null until the first setDataSource call with a non-null list.
	 */
	private List openServiceList;
	
	public HasOpenedBusinessListAdapter(Context c){
		layoutInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return openServiceList == null ? 0 : openServiceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise a position past the end throws from
		// List.get.
		return (openServiceList == null) || (openServiceList.isEmpty()) ? null : (ServiceInfoBean)openServiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflating against the parent without attaching it keeps the layout parameters suited
			// to the list.
			convertView = layoutInflater.inflate(R.layout.item_has_opend_service, parent, false);
			viewHolder = new HasOpenedBusinessViewHolder(this);
			
			viewHolder.firstTextView = (TextView)convertView.findViewById(R.id.service_name_one_txt);
			viewHolder.secondTextView = (TextView)convertView.findViewById(R.id.service_name_two_txt);
			viewHolder.thirdTextView = (TextView)convertView.findViewById(R.id.textView_has_opened);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (HasOpenedBusinessViewHolder)convertView.getTag();
		}
		
		// With no data, the row is returned as inflated or as it was last filled.
		if(openServiceList != null && !openServiceList.isEmpty()){
			ServiceInfoBean serviceInfoBean = (ServiceInfoBean)openServiceList.get(position);
			String label = serviceInfoBean.getLabel();
			String value = serviceInfoBean.getValue();
			// A null label or value clears the text, so a recycled row does not keep
			// the text of an earlier item.
			if(label != null){
				viewHolder.firstTextView.setText(label);
			}else{
				viewHolder.firstTextView.setText("");
			}
			if(value != null){
				viewHolder.secondTextView.setText(value);
			}else{
				viewHolder.secondTextView.setText("");
			}
			// For example, a selected bean shows the third view, and an unselected one removes it
			// from the layout with GONE.
			if(serviceInfoBean.isSelected()){
				viewHolder.thirdTextView.setVisibility(View.VISIBLE);
			}else{
				viewHolder.thirdTextView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	
	/**
	 * A null list keeps the current one but still notifies, so the view redraws from unchanged
	 * data.
	 */
	public void setDataSource(List dataList){
		if(dataList != null){
			this.openServiceList = dataList;
		}
		notifyDataSetChanged();
	}
	
}
