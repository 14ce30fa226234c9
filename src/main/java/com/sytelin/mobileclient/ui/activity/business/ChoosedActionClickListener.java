package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;
import android.view.View.OnClickListener;

import com.sytelin.mobileclient.R;

/**
 * @Description 已选业务界面事件监听
 */
class ChoosedActionClickListener implements OnClickListener {
	/** 主Activity */
	final ChoosedMultiBusinessActivity activity;
	ChoosedActionClickListener(ChoosedMultiBusinessActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_product_bt_cancel:// 取消
			activity.showPrevious();
			break;
		case R.id.business_product_bt_ok:// 确认
			activity.showNext();
			break;
		case R.id.busi_btn:// 办理
			// currentBusiness must be non-null when busi_btn is clicked; its sid is read at click
			// time.
			activity.sendBusinessOperate(activity.currentBusiness.getSid()); 
			break;
		default:
			
			break;
		}
	}

}
