/*
 * Starts a fresh load of free resources on each click through loadFreeResources.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class FreeResClickListener implements View.OnClickListener {
	final FreeResActivity activity;
	FreeResClickListener(FreeResActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadFreeResources();
	}
}
