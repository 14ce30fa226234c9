/*
 * On a tap, reports its fixed position to the owner's listener, stores it as selectedIndex and
 * refreshes the list; without a listener the tap does nothing.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;

class DetailBillClickListener implements View.OnClickListener {

	final DetailBillAdatper owner;
	private final int       position;

	DetailBillClickListener(DetailBillAdatper owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.onItemClickListener != null) {
			owner.onItemClickListener.onItemSelected(position);
			owner.selectedIndex = position;
			owner.notifyDataSetChanged();
		}
	}

}
