/*
 * Holds the title text and expand arrow of one ServiceExpandListAdapter group row, with that
 * adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ServiceGroupHolder {
	final ServiceExpandListAdapter adapter;

	TextView                       titleText;
	ImageView                      arrowIcon;

	ServiceGroupHolder(ServiceExpandListAdapter adapter) {
		this.adapter = adapter;
	}
}
