package com.sytelin.mobileclient.ui.activity.contract;

import android.widget.CheckBox;
import android.widget.TextView;

class ContactViewHolder {
	final IndexAdapter adapter;
	CheckBox checkBox;
	TextView nameText;
	TextView phoneText;
	TextView sortKeyText;

	ContactViewHolder(IndexAdapter adapter) {
		this.adapter = adapter;
	}
}
