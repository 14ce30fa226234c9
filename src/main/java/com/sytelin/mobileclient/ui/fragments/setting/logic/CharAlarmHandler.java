package com.sytelin.mobileclient.ui.fragments.setting.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

/**
 * Checks the balance carried by message 10021 against the user's stored "_mobile_char_warn"
 * threshold and shows a balance warning at most once per stored day flag.
 */
class CharAlarmHandler extends Handler {
	final CharAlarmBroadCast  broadcast;
	CharAlarmHandler(CharAlarmBroadCast broadcast){ this.broadcast=broadcast;}
	

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final int what = msg.what;
		final Object o = msg.obj;
		switch (what) {
		case 0:
			break;
		case 99999:
			break;
		case 88888:
			break;
		case 10021:
			if (o != null && o instanceof Bundle) {
				String monthBillSum = ((Bundle) o).getString("callBalance");
				// An empty bill string leaves this at 0, so any positive threshold takes the warning
				// path; an unparsable one skips the check.
				float fMonthBill = 0;
				if (!TextUtils.isEmpty(monthBillSum)) {
					try {
						fMonthBill = Float.parseFloat(monthBillSum);
					} catch (NumberFormatException e) {
						break;
					}
				}
				
				String mobile = MainApplication.getInstance().getUserMobile();
				if (!TextUtils.isEmpty(mobile)) {
					String mobilePW = AnalyticsTracker.getInstance(broadcast.context).getString(mobile + "_mobile_char_warn");
					if (!TextUtils.isEmpty(mobilePW)) {
						float fMobilePW = 0;
						
						try {
							fMobilePW = Float.parseFloat(mobilePW);
						} catch (NumberFormatException e) {
						}
						
						// Strict comparison: a bill equal to the threshold does not warn.
						if(fMonthBill<fMobilePW){	
							Boolean result=false;
							// Only a stored Boolean true for this mobile and today's date
							// suppresses the warning; a missing value or any other type counts as
							// not yet notified.
							Object notified = AnalyticsTracker.getInstance(broadcast.context).getValue(mobile+"_"+broadcast.todayDate()+"_notitied");
							if(notified!=null){
								if(notified instanceof Boolean){
									result=(Boolean)notified;
								}
							}
					
								//不再提醒
								if (!result) {
		  							broadcast.showBalanceWarning(fMobilePW);
		  						}
							}
						
						
					}
				}
			}
			break;
		case 10022:
			break;
		} 
	}

}
