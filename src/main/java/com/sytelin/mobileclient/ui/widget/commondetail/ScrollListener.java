/*
 * A callback for scroll position changes, giving the new and old offsets.
 */
package com.sytelin.mobileclient.ui.widget.commondetail;

public interface ScrollListener {
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
