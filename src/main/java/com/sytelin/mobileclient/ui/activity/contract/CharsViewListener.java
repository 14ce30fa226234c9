package com.sytelin.mobileclient.ui.activity.contract;

/**
 * Told the index letter a finger is on in a CharsView.
 */
public interface CharsViewListener {
	void onTouchingLetterChanged(String s);
}
