/*
 * Maps messages for the customer manager screen onto its loading layout. Codes 99999, 88888 and 1
 * each show the ERROR state, while code 2 shows FINISH and passes message.obj to showCustomerInfo.
 * Any other what value leaves the screen unchanged.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.ui.widget.LoadingState;

class CustomerManagerHandler extends Handler
{
	final CustomerManagerActivity activity;

	/**
	 * The no-argument Handler constructor binds to the constructing thread's looper, so messages
	 * are handled on that thread.
	 */
	CustomerManagerHandler(CustomerManagerActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		int what = message.what;
		if (what == 99999)
		{
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
		}
		else if (what == 88888)
		{
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
		}
		else if (what == 1)
		{
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
		}
		else if (what == 2)
		{
			activity.loadingLayout.setLoadingState(LoadingState.FINISH);
			activity.showCustomerInfo(message.obj);
		}
	}
}
