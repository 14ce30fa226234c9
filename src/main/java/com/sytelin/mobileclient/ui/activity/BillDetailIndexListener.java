/*
 * Stores the position from an item-selection callback in the bill detail activity's itemIndex
 * field, replacing any earlier choice.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.ui.adapter.OnItemSelectedListener;

class BillDetailIndexListener implements OnItemSelectedListener {

	final BillDetailActivity activity;
	
	BillDetailIndexListener(BillDetailActivity billDetailActivity) {
		activity = billDetailActivity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.itemIndex = position;
	}

}
