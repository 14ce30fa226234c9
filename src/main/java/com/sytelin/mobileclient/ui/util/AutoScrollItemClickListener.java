/*
 * Click handler for one row: keeps the row's unbounded adapter position and reports it to the
 * view's item listener folded modulo mMax.
 */
package com.sytelin.mobileclient.ui.util;

import android.view.View;

class AutoScrollItemClickListener implements View.OnClickListener {

	final AutoScrollAdapter adapter;

	private final int position;

	AutoScrollItemClickListener(AutoScrollAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.view.mOnItemClickListener.onItemClick(position
				% adapter.view.mMax);
	}

}
