/*
 * Click listener that asks the stall activity to reload the share deposit details through
 * loadShareDeposit on every click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

/**
 * 优惠摊位加载按钮的监听器
 * 
 */
class PartStallClickListener implements android.view.View.OnClickListener {
	final PartStallActivity activity;

	PartStallClickListener(PartStallActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		activity.loadShareDeposit(); // 获取分享金的金额详单
	}
}
