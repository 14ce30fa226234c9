/*
 * Holds the single TextView of a SearchAdapter row, together with its adapter.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class SearchResultHolder {
	final SearchAdapter owner;
	TextView            textView;

	SearchResultHolder(SearchAdapter adapter) {
		owner = adapter;
	}
}
