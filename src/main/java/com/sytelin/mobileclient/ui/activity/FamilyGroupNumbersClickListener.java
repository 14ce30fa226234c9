/*
 * Reloads the group, family and lover numbers by calling the activity's loadNumbers on each click.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class FamilyGroupNumbersClickListener implements View.OnClickListener {
	final FamilyGroupNumbersActivity activity;
	FamilyGroupNumbersClickListener(FamilyGroupNumbersActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNumbers();
	}

}
