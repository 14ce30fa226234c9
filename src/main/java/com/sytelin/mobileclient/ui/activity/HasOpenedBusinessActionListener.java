/*
 * Acts on the radio choice when clicked. With the opened radio checked, it hides the detail
 * content and requests opened services; with the cancelable radio checked, it requests cancel
 * services; with neither checked, it does nothing.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HasOpenedBusinessActionListener implements View.OnClickListener {
	final HasOpenedBusinessActivity activity;
	HasOpenedBusinessActionListener(HasOpenedBusinessActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.openedRadio.isChecked()){
			activity.contentLayout.setVisibility(View.GONE);
			activity.requestOpenServices();
		}else if(activity.cancelableRadio.isChecked()){
			activity.requestCancelServices();
		}
	}

}
