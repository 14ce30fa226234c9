/*
 * Fills part-stall rows with nine text fields taken from a ServiceDetailBean at each position. The
 * list is null until setDataSource receives a non-null list, and while it is null the count, the
 * item and the id fall back to 0 or null. getView reuses rows through a holder in the tag and
 * writes each field through displayText, which writes only non-empty strings.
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
import com.sytelin.mobileclient.model.ServiceDetailBean;

import java.util.List;

//部分检报适配器
public class PartStallAdapter extends BaseAdapter{
	private Context mContext;
	private List partStallInfoList;
	
	public PartStallAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return partStallInfoList == null ? 0 : partStallInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return partStallInfoList == null || partStallInfoList.isEmpty() ? null : (ServiceDetailBean)partStallInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; with no list, the id is 0.
		return partStallInfoList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NineTextHolder holder = null;
		
		if(convertView == null){
			holder = new NineTextHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_stall_part, parent, false);
			holder.textView1 = (TextView)convertView.findViewById(R.id.service_name2);
			holder.textView2 = (TextView)convertView.findViewById(R.id.service_type_textView);
			holder.textView3 = (TextView)convertView.findViewById(R.id.service_type_num);
			holder.textView4 = (TextView)convertView.findViewById(R.id.constract_service_when);
			holder.textView5 = (TextView)convertView.findViewById(R.id.service_type_period);
			holder.textView6 = (TextView)convertView.findViewById(R.id.service_type_period_data_whether_send);
			holder.textView7 = (TextView)convertView.findViewById(R.id.service_value_textView);
			holder.textView8 = (TextView)convertView.findViewById(R.id.service_value_null);
			holder.textView9 = (TextView)convertView.findViewById(R.id.constract_service_null);
			
			convertView.setTag(holder);
		}else{
			holder = (NineTextHolder)convertView.getTag();
		}
		
		// Nothing is written when there is no data or the element is null, and the row comes back
		// as it was.
		if(partStallInfoList != null && !partStallInfoList.isEmpty()){
			ServiceDetailBean detailBean = (ServiceDetailBean)partStallInfoList.get(position);
			if(detailBean == null){
				return convertView;
			}
			
			displayText(holder.textView1, detailBean.getName());
			displayText(holder.textView2, detailBean.getType());
			displayText(holder.textView3, detailBean.getNumber());
			displayText(holder.textView4, detailBean.getStartTime());
			// The end time and the remark are shown with 元 appended; for example, a remark of 12
			// becomes 12元.
			try {
				displayText(holder.textView5, detailBean.getEndTime() + "元");
				displayText(holder.textView7, detailBean.getRemark() + "元");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			displayText(holder.textView6, detailBean.getStatus());
			displayText(holder.textView8, detailBean.getCode());
			displayText(holder.textView9, detailBean.getFee());
		}
		
		return convertView;
	}
	
	/**
	 * Null or empty text leaves the view's current text in place.
	 */
	private void displayText(TextView textView, String text){
		if(!TextUtils.isEmpty(text)){
			textView.setText(text);
		}
	}

	/**
	 * A null list is ignored entirely: the list is not swapped and no refresh runs.
	 */
	public void setDataSource(List dataList) {
		if(dataList != null){
			this.partStallInfoList = dataList;
			notifyDataSetChanged();
		}
	}

}
