/*
 * Holds the name and value TextViews and the enclosing LinearLayout of one
 * SingleBusinessGridAdapter cell, plus the adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SingleBusinessGridHolder {
	final SingleBusinessGridAdapter adapter;

	TextView                        nameText;
	TextView                        valueText;
	LinearLayout                    layout;

	SingleBusinessGridHolder(SingleBusinessGridAdapter adapter) {
		this.adapter = adapter;
	}

}
