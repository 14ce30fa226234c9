/*
 * Switches the list activity between its list panel and its intro panel by toggling visibility,
 * where 0 is VISIBLE and 8 is GONE.
 */
package com.sytelin.mobileclient.ui.activity.business;

import android.widget.RadioGroup;

class ListRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
	final SimpleListBusinessActivity activity;

	ListRadioGroupListener(SimpleListBusinessActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case 2131099835:
			// The list panel is shown only when hasList is set. The intro panel is hidden either
			// way.
			if(this.activity.hasList) {
				this.activity.listPanel.setVisibility(0);
			}

			this.activity.introPanel.setVisibility(8);
			return;
		case 2131099836:
			this.activity.listPanel.setVisibility(8);
			this.activity.introPanel.setVisibility(0);
			return;
		default:
		}
	}
}
