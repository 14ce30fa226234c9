/*
 * Turns touch gestures into scrolling of the owning WheelView. A drag scrolls by the finger's
 * vertical distance, a fling starts the shared scroller, and a touch during scrolling stops it. It
 * reads and writes WheelView's package-private fields directly, so it shares scroller and
 * lastScrollY with WheelScrollHandler.
 */
package com.sytelin.mobileclient.Wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Scrolling listener
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;

	WheelGestureListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (wheelView.isScrollingPerformed) {
			wheelView.scroller.forceFinished(true);
			wheelView.clearMessages();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheelView.startScrolling();
		// distanceY is the previous position minus the current one, so it is negated: dragging
		// down 10 px gives distanceY -10 and doScroll(10).
		wheelView.doScroll((int)-distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollingOffset;
		int maxY = wheelView.isCyclic ? 0x7FFFFFFF : wheelView.adapter.getItemsCount() * wheelView.getItemHeight();
		int minY = wheelView.isCyclic ? -maxY : 0;
		// Velocity is negated and halved, and cyclic wheels get a range of plus or minus
		// 0x7FFFFFFF. Message 0 marks this as a fling, so WheelScrollHandler justifies when it
		// ends.
		wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		wheelView.setNextMessage(0);
		return true;
	}
}
