package com.sytelin.mobileclient.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager vp) {
		viewPager = vp;
		viewPager.setOnPageChangeListener(this);
		currentPage = vp.getCurrentItem();
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (12 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		float gap = radius * 3;
		float x = (getWidth() - gap * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(i == currentPage ? 0xff0085d0 : 0xff999999);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
		}
	}
}
