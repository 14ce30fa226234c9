/*
 * Holds a row's max and min TextViews along with the owning AdapterChargeLimit.
 */
package com.sytelin.mobileclient.ui.adapter;

import android.widget.TextView;

class ChargeLimitHolder {
	final AdapterChargeLimit owner;
	TextView                 maxText;
	TextView                 minText;

	ChargeLimitHolder(AdapterChargeLimit adapter) {
		this.owner = adapter;
	}
}
