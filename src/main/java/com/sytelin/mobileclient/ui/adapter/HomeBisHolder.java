/*
 * Holds three ImageView and TextView pairs for one AdapterHomeBis row, together with the adapter
 * that created it.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HomeBisHolder {
	final AdapterHomeBis adapter;

	ImageView            icon1;
	TextView             text1;
	ImageView            icon2;
	TextView             text2;
	ImageView            icon3;
	TextView             text3;

	HomeBisHolder(AdapterHomeBis adapter) {
		this.adapter = adapter;
	}

}
