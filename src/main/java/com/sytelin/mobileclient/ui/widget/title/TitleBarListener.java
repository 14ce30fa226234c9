package com.sytelin.mobileclient.ui.widget.title;

import android.view.View;

/**
 * Receives the clicks of a TitleWidget's buttons (back, menu, refresh); the view tells which.
 */
public interface TitleBarListener {
	void doTitleBtnEvent(View v);
}
