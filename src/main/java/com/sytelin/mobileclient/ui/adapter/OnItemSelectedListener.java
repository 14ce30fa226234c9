/*
 * Callback that is told the position of the item the user has chosen.
 */
package com.sytelin.mobileclient.ui.adapter;

public interface OnItemSelectedListener {
	public void onItemSelected(int position);
}
