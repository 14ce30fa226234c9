/*
 * Caches a row's title and info TextViews so recycled rows skip findViewById.
 */
package com.sytelin.mobileclient.ui.util;

import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView infoView;
}
