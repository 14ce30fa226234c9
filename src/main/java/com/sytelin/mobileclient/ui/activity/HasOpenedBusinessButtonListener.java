/*
 * Asks the activity to show the business detail through showBusinessDetail on each click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HasOpenedBusinessButtonListener implements View.OnClickListener {
	final HasOpenedBusinessActivity activity;
	HasOpenedBusinessButtonListener(HasOpenedBusinessActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showBusinessDetail();
	}
}
