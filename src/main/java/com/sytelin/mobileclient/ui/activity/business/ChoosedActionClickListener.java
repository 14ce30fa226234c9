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
		case R.id.prev_button:// 取消
			activity.showPrevious();
			break;
		case R.id.next_button:// 确认
			activity.showNext();
			break;
		case R.id.do_business_button:// 办理
			// currentBusiness must be non-null when the button is clicked; its sid is read at click
			// time. The effect time comes back to the confirm dialog, whose OK sends the operation.
			activity.queryEffectTime(activity.currentBusiness.getSid());
			break;
		default:
			
			break;
		}
	}

}
