/*
 * Holds the icon, title and detail views of one group row of PreferentialExpandListAdapter, along
 * with that adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PreferentialGroupHolder
{
	ImageView  icon;
	TextView   titleText;
	TextView   detailText;
	final PreferentialExpandListAdapter adapter;

	PreferentialGroupHolder(PreferentialExpandListAdapter adapter) {
		this.adapter = adapter;
	}
}
