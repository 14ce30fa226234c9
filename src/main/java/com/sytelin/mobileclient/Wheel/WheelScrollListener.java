package com.sytelin.mobileclient.Wheel;

/**
 * Wheel scrolling listener interface
 *
 */
public interface WheelScrollListener {

	/**
	 * Scrolling callback called when scrolling is performed
	 * @param wheel the current wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Scrolling callback called when scrolling is complete
	 * @param wheel the current wheel view
	 */
	void onScrollingFinished(WheelView wheel);
	
}
