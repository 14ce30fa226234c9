/*
 * Holds the icon, title and detail views of one child row of PreferentialExpandListAdapter, along
 * with that adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PreferentialChildHolder
{
	ImageView  icon;
	TextView   titleText;
	TextView   detailText;
	final PreferentialExpandListAdapter adapter;

	PreferentialChildHolder(PreferentialExpandListAdapter adapter) {
		this.adapter = adapter;
	}
}
