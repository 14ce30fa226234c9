/*
 * Shows the icon of each AppTrafficInfo, one image per row, through a holder cached in the row's
 * tag. setDataSource holds the caller's list by reference and refreshes; null input is ignored.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.model.AppTrafficInfo;

import java.util.List;

public class FlowAppIconAdapter extends BaseAdapter{
	
	private Context mContext;
	private List moniAppFlowInfos;
	
	public FlowAppIconAdapter(Context context) {
		super();
		this.mContext = context; 		
	}

	@Override
	public int getCount() {
		return moniAppFlowInfos== null?0:moniAppFlowInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a missing or empty list.
		if( moniAppFlowInfos!=null&&moniAppFlowInfos.isEmpty()==false){
			Object object = moniAppFlowInfos.get(position);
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
		ImageViewHolder holder = null;
		if( view == null ){
			holder = new ImageViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_flow_appicon, arg2,false);
			holder.imageView = (ImageView) view.findViewById(R.id.item_icon_img);
			view.setTag(holder);
		}else{
			holder = (ImageViewHolder) view.getTag();
		}
		if( moniAppFlowInfos!=null&&moniAppFlowInfos.isEmpty()==false ){
			AppTrafficInfo moniAppFlowInfo = (AppTrafficInfo) moniAppFlowInfos.get(position);
			// A null entry leaves the recycled row's image as it was; a null icon clears the
			// image.
			if( moniAppFlowInfo!=null ){
				holder.imageView.setImageDrawable(moniAppFlowInfo.getIcon());
			}
		}
		return view;
	}
	/**
	 * 设置数据源
	 * @param list
	 */
	public void setDataSource( List list ){
		// Keeps the previous list when given null.
		if( list!=null ){
			this.moniAppFlowInfos = list;
			this.notifyDataSetChanged();
		}
	}
}
