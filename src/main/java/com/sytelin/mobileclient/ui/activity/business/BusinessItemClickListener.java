/*
 * Looks up the gallery adapter item at the position reported through ProgressListener. A BrandInfo
 * item either reopens AddFlowBusActivity2 or is handed to BusinessNavigator; items of any other
 * type are ignored.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.content.Intent;

import com.sytelin.mobileclient.db.dao.BrandInfo;
import com.sytelin.mobileclient.utils.ProgressListener;

/**
 * @Description 业务列表点击事件
 */
class BusinessItemClickListener implements ProgressListener {
	/** 主Activity */
	final AddFlowBusActivity2 activity;
	BusinessItemClickListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}


	@Override
	public void onProgress(int position) {
	    Object object = activity.galleryAdapter .getItem(position);
	    if (object instanceof BrandInfo) {
	    	BrandInfo brand = (BrandInfo) object;
	    	
	    	//bid为10时重新打开流量业务页面
	    	if (brand.getBid() == 10) {
				Intent intent = new Intent();
				// The bid goes in as a String extra, so the receiving activity must read it as a
				// string.
				intent.putExtra("bid", "10");
				intent.setClass(activity, AddFlowBusActivity2.class);
				activity.startActivity(intent);
	    	
	    	} else {
	    		// Every brand other than bid 10 is opened through the shared navigator, always
	    		// with -1 as the second argument.
	    		BusinessNavigator.getInstance(activity).openBusiness(brand, -1);
	    	}
			
		}
		
	}


}
