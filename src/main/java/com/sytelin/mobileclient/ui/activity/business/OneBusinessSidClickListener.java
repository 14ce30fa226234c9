/*
 * Click handler that acts for one specific view id only. It passes the current business sid,
 * converted with String.valueOf, to queryEffectTime.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.view.View;

public class OneBusinessSidClickListener implements View.OnClickListener {
	final SimpleOneBusinessActivity activity;

	public OneBusinessSidClickListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		switch(view.getId()) {
		case 2131099913:
			this.activity.queryEffectTime(String.valueOf(this.activity.business.getSid()));
			return;
		default:
		}
	}
}
