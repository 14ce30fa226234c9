/*
 * Callback a scrolling text view uses to report which list item was tapped.
 */
package com.sytelin.mobileclient.ui.util;

public interface AutoScrollItemListener {

	/***
	 * 条目点击
	 */
	void onItemClick(int position);

}
