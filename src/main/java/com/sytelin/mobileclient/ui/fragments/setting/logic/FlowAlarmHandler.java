/*
 * Handles message 10022 by comparing the remaining data flow (total minus used, read from the
 * message's Bundle) with the user's stored "_mobile_flow_warn" level, then asks the owning
 * FlowAlarmBroadCast to show a warning. The level is a string ending in "M" for an amount or "%"
 * for a share of the total, and any other form does nothing. A per-day flag, read under the mobile
 * number and broadcast.todayDate(), holds the warning back once it is set. Every other message
 * code is ignored.
 */
package com.sytelin.mobileclient.ui.fragments.setting.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

class FlowAlarmHandler extends Handler {
	final FlowAlarmBroadCast  broadcast;
	/**
	 * Keeps the broadcast, which supplies the context, the notification manager, the date key and
	 * the warning call.
	 */
	FlowAlarmHandler(FlowAlarmBroadCast broadcast){ this.broadcast=broadcast;}
	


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
			break;
		case 10022:
			if (o != null && o instanceof Bundle) {
				Bundle data = (Bundle)o;
				
				String usedFlow, totalFlow;
				float fusedFlow = 0, ftotalFlow = 0;
				
				usedFlow = data.getString("usedFlow");
				totalFlow = data.getString("totalFlow");
				
				if(!TextUtils.isEmpty(usedFlow) && !TextUtils.isEmpty(totalFlow)) {
					// Either string unparsable skips the check. Either string empty leaves both at 0.
					try {
						ftotalFlow = Float.parseFloat(totalFlow);
						fusedFlow = Float.parseFloat(usedFlow);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						break;
					}
				}
						
				String mobile = MainApplication.getInstance().getUserMobile();
				if (!TextUtils.isEmpty(mobile)) {
					String mobilePW = AnalyticsTracker.getInstance(broadcast.context).getString(mobile + "_mobile_flow_warn");
					if (!TextUtils.isEmpty(mobilePW)) {
						if (mobilePW.contains("M")) {
							// The number before the first "M" is the level, so "50M" gives 50.
							// With a total of 100 and 70 used, 30 remains, which is below 50, so
							// the warning is shown.
							float fMobilePW = Float.parseFloat(mobilePW.substring(0, mobilePW.indexOf("M")));
							if (broadcast.notificationManager != null) {
								// Remaining flow and the level are both in MB.
								if (((ftotalFlow - fusedFlow) < fMobilePW)) {
				  					Boolean result=false;
									// Only a stored Boolean true blocks the warning. An absent
									// flag, or a value of any other type, lets it show.
									Object notified = AnalyticsTracker.getInstance(broadcast.context).getValue(mobile+"_"+broadcast.todayDate()+"_flow_notitied");
									if(notified!=null){
										if(notified instanceof Boolean){
											result=(Boolean)notified;
										}
									}
					  				
					  				//不再提醒
				  					if (!result) {
				  						broadcast.showFlowWarning(mobilePW);
				  					}
								}
							}
						} else if (mobilePW.contains("%")) {
							// For "20%" with a total of 500, the limit is 20 * 500 / 100 = 100. A
							// remaining 80 warns and a remaining 120 does not.
							float fMobilePW = Float.parseFloat(mobilePW.substring(0, mobilePW.indexOf("%")));
							// The limit is fMobilePW percent of ftotalFlow, compared with
							// remaining flow, both in MB.
							if ((ftotalFlow - fusedFlow) < fMobilePW * ftotalFlow / 100) {
								if (broadcast.notificationManager != null){
			  						Boolean result=false;
									Object notified = AnalyticsTracker.getInstance(broadcast.context).getValue(mobile+"_"+broadcast.todayDate()+"_flow_notitied");
									if(notified!=null){
										if(notified instanceof Boolean){
											result=(Boolean)notified;
										}
									}
					  				
					  				//不再提醒
				  					if (!result) {
				  						broadcast.showFlowWarning(mobilePW);
									}
								}
							}
						}
						
					}
				}
			}
			break;
		} 
	}

}
