/*
 * Turns the number-query result into the screen's three sections. Codes 1, 88888 and 99999 show
 * the error state, and other codes are ignored. For code 2, a null payload shows no result;
 * otherwise the payload map is read under the keys "MQ", "QQ" and "QL", and each list fills the
 * group, family or lover section.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;
import java.util.Map;

class FamilyGroupNumbersHandler extends Handler {
	final FamilyGroupNumbersActivity activity;
	FamilyGroupNumbersHandler(FamilyGroupNumbersActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
		case 88888:
		case 99999:
			activity.loadingLayout.setLoadingState(LoadingState.ERROR);
			break;
		case 2:
			if(msg.obj == null){
				activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
			}else{
				activity.loadingLayout.setLoadingState(LoadingState.FINISH);
				
				// This is an unchecked cast: the code 2 payload must be a map from key to a list
				// of string maps, or a ClassCastException is thrown here.
				Map<String,List<Map<String,String>>> dataMap = (Map<String, List<Map<String, String>>>) msg.obj;
				List<Map<String, String>> mqList = dataMap.get("MQ");
				// A missing key and an empty list are treated alike: the section's text row is
				// shown with a fixed resource string instead of a list. So a map that holds only
				// "MQ" fills the group section and shows that string in the other two.
				boolean showGroup = mqList != null && !mqList.isEmpty();
				if(showGroup){
					activity.groupNumberText.setVisibility(View.GONE);
					activity.showGroupNumbers(mqList);
				}else{
					activity.groupNumberText.setVisibility(View.VISIBLE);
					activity.groupNumberText.setSecondText(activity.getString(2131427704));
				}
				List<Map<String, String>> qqList = dataMap.get("QQ");
				boolean showFamily = qqList != null && !qqList.isEmpty();
				if(showFamily){
					activity.familyNumberText.setVisibility(View.GONE);
					activity.showFamilyNumbers(qqList);
				}else{
					activity.familyNumberText.setVisibility(View.VISIBLE);
					activity.familyNumberText.setSecondText(activity.getString(2131427704));
				}
				List<Map<String, String>> qlList = dataMap.get("QL");
				boolean showLove = qlList != null && !qlList.isEmpty();
				if(showLove){
					activity.loverNumberText.setVisibility(View.GONE);
					activity.showLoverNumbers(qlList);
				}else{
					activity.loverNumberText.setVisibility(View.VISIBLE);
					activity.loverNumberText.setSecondText(activity.getString(2131427704));
				}
			}
			break;
		default:
			break;
		}
	}

}
