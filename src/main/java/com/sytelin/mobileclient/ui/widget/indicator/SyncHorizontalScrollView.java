package com.sytelin.mobileclient.ui.widget.indicator;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The navigation bar's scroller: shows the left arrow when tabs are hidden on the left and the
 * right arrow when tabs are hidden on the right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View container;
	private ImageView leftArrow;
	private ImageView rightArrow;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(RelativeLayout container, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.container = container;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		updateArrows();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateArrows();
	}

	private void updateArrows() {
		if (container == null) {
			return;
		}
		boolean hiddenLeft = getScrollX() > 0;
		boolean hiddenRight = getChildCount() > 0 && getChildAt(0).getWidth() > getScrollX() + getWidth();
		leftArrow.setVisibility(hiddenLeft ? View.VISIBLE : View.GONE);
		rightArrow.setVisibility(hiddenRight ? View.VISIBLE : View.GONE);
	}
}
