/*
 * Keeps the activity's start and end day labels in step with two wheel pickers, setting
 * rangeChecked while a scroll runs and clearing it afterwards.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.Wheel.WheelScrollListener;
import com.sytelin.mobileclient.Wheel.WheelView;

class BillDetailWheelListener implements WheelScrollListener{
	final BillDetailActivity activity;
	BillDetailWheelListener(BillDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		activity.rangeChecked = true;
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Wheel items are zero-based, so item 0 is shown as day 1 and item 30 as day 31.
		activity.startDayView.setText(""+(activity.startWheel.getCurrentItem()+1));
		activity.endDayView.setText(""+(activity.endWheel.getCurrentItem()+1));
		activity.rangeChecked = false;
	}
}
