/*
 * Switches the single-business activity between buyLayout and statusLayout by toggling visibility,
 * where 0 is VISIBLE and 8 is GONE.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.widget.RadioGroup;

class OneBusinessRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
	final SimpleOneBusinessActivity activity;

	OneBusinessRadioGroupListener(SimpleOneBusinessActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case 2131099835:
			// buyLayout is shown only when hasItems is set. statusLayout is hidden either way.
			if(this.activity.hasItems) {
				this.activity.buyLayout.setVisibility(0);
			}

			this.activity.statusLayout.setVisibility(8);
			return;
		case 2131099836:
			this.activity.buyLayout.setVisibility(8);
			this.activity.statusLayout.setVisibility(0);
			return;
		default:
		}
	}
}
