/*
 * Reloads the user's business activities by calling loadUserActivities on each click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HasBusinessClickListener implements View.OnClickListener {
	final HasBusinessActivity activity;
	HasBusinessClickListener(HasBusinessActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadUserActivities();
	}
}
