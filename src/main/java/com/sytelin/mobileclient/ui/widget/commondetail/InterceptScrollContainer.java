/*
 * A LinearLayout that takes every touch gesture for itself. onInterceptTouchEvent returns true on
 * each event, including the first down, so its children never receive touches, and each call is
 * logged.
 */
package com.sytelin.mobileclient.ui.widget.commondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.sytelin.mobileclient.utils.LogUtil;

public class InterceptScrollContainer extends LinearLayout {

	public InterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptScrollContainer(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		LogUtil.log("pdwy", "ScrollContainer onInterceptTouchEvent");
		return true;
	}
}
