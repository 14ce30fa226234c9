/*
 * Forwards a tap to the item click listener of the parent ListView, passing the list itself as the
 * clicked view and the stored position as both position and id. The parent must be a ListView that
 * already has a listener.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class ServiceItemClickListener implements View.OnClickListener {
	final ServiceListAdapter adapter;

	int                      position = 0;
	ViewGroup                parentView;

	public ServiceItemClickListener(ServiceListAdapter adapter, int position,
			ViewGroup parentView) {
		this.adapter = adapter;
		this.position = position;
		this.parentView = parentView;
	}

	@Override
	public void onClick(View v) {
		ListView listView = (ListView) parentView;
		listView.getOnItemClickListener().onItemClick(listView, listView,
				position, position);

	}

}
