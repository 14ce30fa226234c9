/*
 * Holds the icon, title and price views of one ServiceExpandListAdapter child row, with a
 * reference to that adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceChildHolder {
	final ServiceExpandListAdapter adapter;
	ImageView                      icon;
	TextView                       titleText;
	TextView                       priceText;

	ServiceChildHolder(ServiceExpandListAdapter adapter) {
		this.adapter = adapter;
	}
}
