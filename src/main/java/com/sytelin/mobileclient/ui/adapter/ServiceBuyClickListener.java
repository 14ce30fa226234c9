/*
 * On a tap, closes the given DialogConfig dialog, then asks the ServiceListAdapter's asyncPlug to
 * start a download from the record's URL, passing the record's icon as well.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.view.View;

import com.sytelin.mobileclient.db.dao.RecordInfo;
import com.sytelin.mobileclient.utils.DialogConfig;

class ServiceBuyClickListener implements android.view.View.OnClickListener {
	final ServiceListAdapter adapter;

	private final DialogConfig dialog;

	private final RecordInfo   item;

	ServiceBuyClickListener(ServiceListAdapter adapter, DialogConfig dialog,
			RecordInfo item) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		adapter.asyncPlug.startDownload(item.getUrl(), item.getIcon());
	}
}
