/*
 * Opens the tapped list entry by handing Business4GListActivity's whole bisList and the tapped
 * position to launchMultiBusiness.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * @Description 业务列表项监听
 */
class Business4GItemClickListener implements OnItemClickListener {


	/** 主Activity */
	final Business4GListActivity activity;
	Business4GItemClickListener(Business4GListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps that arrive before bisList is set are ignored.
		if (activity.bisList != null) {
			activity.launchMultiBusiness(activity.bisList, position);
		}
	}

}
