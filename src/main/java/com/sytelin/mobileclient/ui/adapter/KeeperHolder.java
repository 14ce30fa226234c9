/*
 * Holds one AdapterKeeper row's title and detail TextViews and five ImageViews, plus the owning
 * adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class KeeperHolder {
	final AdapterKeeper owner;

	TextView            titleText;
	TextView            detailText;
	ImageView           icon;
	ImageView           icon2;
	ImageView           icon3;
	ImageView           icon4;
	ImageView           icon5;

	KeeperHolder(AdapterKeeper adapter) {
		this.owner = adapter;
	}

}
