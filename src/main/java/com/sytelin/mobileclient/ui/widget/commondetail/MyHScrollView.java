package com.sytelin.mobileclient.ui.widget.commondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports each scroll change to its ScrollListeners, so other rows can
 * follow it.
 */
public class MyHScrollView extends HorizontalScrollView {
	private final ScrollListenerList listeners = new ScrollListenerList();

	public MyHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void AddOnScrollChangedListener(ScrollListener listener) {
		listeners.addListener(listener);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		listeners.dispatchScrollChanged(l, t, oldl, oldt);
	}
}
