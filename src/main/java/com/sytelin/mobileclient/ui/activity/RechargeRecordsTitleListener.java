/*
 * Title bar listener for the recharge records screen: the back button finishes the activity and
 * any other button id is ignored.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.widget.title.TitleBarListener;

class RechargeRecordsTitleListener implements TitleBarListener {
    final RechargeRecordsActivity activity;
    RechargeRecordsTitleListener(RechargeRecordsActivity rechargeRecordsActivity) {
    	activity = rechargeRecordsActivity;
    }

	@Override
	public void doTitleBtnEvent(View view) {
		switch(view.getId()) {
	    case R.id.back_btn : {
	    	activity.finish();
	    }
	    break;
	    
	    default : {
	    	
	    }
	}
	}

}
