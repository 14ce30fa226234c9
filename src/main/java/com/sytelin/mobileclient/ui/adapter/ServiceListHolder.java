/*
 * Holds the views of one ServiceListAdapter row: an image, a layout, name and price texts, a buy
 * button, a second icon and a RoundProgressBar, plus the owning adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytelin.mobileclient.ui.widget.RoundProgressBar;

class ServiceListHolder {
	final ServiceListAdapter adapter;

	ImageView                image;
	RelativeLayout           layout;
	TextView                 nameText;
	TextView                 priceText;
	Button                   buyButton;

	ImageView                icon;

	RoundProgressBar         progressBar;

	ServiceListHolder(ServiceListAdapter adapter) {
		this.adapter = adapter;
	}
}
