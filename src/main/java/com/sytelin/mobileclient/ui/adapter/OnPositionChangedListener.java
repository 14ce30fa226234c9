/*
 * Callback that receives a new position index whenever the caller reports a change.
 */
package com.sytelin.mobileclient.ui.adapter;

public interface OnPositionChangedListener {
	public void onPositionChanged(int position);
}
