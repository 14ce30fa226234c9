/*
 * Switches AddFlowBusActivity2 between its open panel and intro panel when the user changes the
 * radio selection. Choosing intro always hides the open panel. Unknown ids change nothing.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.sytelin.mobileclient.R;

/**
 * @Description 业务选择监听
 */
class ServiceTypeCheckedListener implements OnCheckedChangeListener {


	/** 主Activity */
	final AddFlowBusActivity2 activity;
	ServiceTypeCheckedListener(AddFlowBusActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.business_open_rb:
				// The open panel is shown only when an open record exists; otherwise it keeps its
				// current visibility while the intro panel is hidden.
				if(activity.hasOpenRecord){
					activity.openPanel.setVisibility(View.VISIBLE); 
				}
				activity.introPanel.setVisibility(View.GONE); 
				break;
			case R.id.business_intro_rb:
				activity. openPanel.setVisibility(View.GONE); 
				activity.introPanel.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

}
