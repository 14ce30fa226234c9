/*
 * Callback that the text animation listeners fire when an animation finishes.
 */
package com.sytelin.mobileclient.ui.util;

public interface PlayEndListener {
	public abstract void onPlayEnd();
}
