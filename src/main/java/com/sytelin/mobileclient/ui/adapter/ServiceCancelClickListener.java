/*
 * On a tap, only dismisses the given dialog; onClick does not touch the ServiceListAdapter it
 * holds.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;

import com.sytelin.mobileclient.utils.DialogConfig;

class ServiceCancelClickListener implements
		android.view.View.OnClickListener {
	final ServiceListAdapter adapter;

	private final DialogConfig dialog;

	ServiceCancelClickListener(ServiceListAdapter adapter, DialogConfig dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();

	}
}
