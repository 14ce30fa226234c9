/*
 * Handles the two buttons of the recharge order confirmation screen: cancel closes the activity,
 * confirm calls onConfirm, and clicks from any other view id are ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;

public class RechargeOrderClickListener implements View.OnClickListener{

	final RechargeOrderConfirmActivity activity;
	
	public RechargeOrderClickListener(RechargeOrderConfirmActivity rechargeOrderConfirmActivity) {
		activity = rechargeOrderConfirmActivity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		    case R.id.btn_recharge_order_cancel:
		    	activity.finish();
		    	break;
		    case R.id.btn_recharge_order_confirm:
		    	activity.onConfirm();
		    	break;
		}
	}

}
