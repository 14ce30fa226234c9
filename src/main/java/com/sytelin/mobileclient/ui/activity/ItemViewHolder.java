/*
 * Groups the icon, title and subtitle views of one list row.
 */
package com.sytelin.mobileclient.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView titleView;
	TextView subtitleView;
}
