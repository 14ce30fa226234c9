/*
 * Drives one animation step per message. It advances the shared scroller, passes the Y change
 * since the last step to doScroll, and re-sends the same message until the scroller finishes. At
 * the end, message 0 calls justify() and any other what calls finishScrolling().
 */
package com.sytelin.mobileclient.Wheel;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolling handler
 */
class WheelScrollHandler extends Handler {

	final WheelView wheelView;

	WheelScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void handleMessage(Message msg) {
		wheelView.scroller.computeScrollOffset();
		int currY = wheelView.scroller.getCurrY();
		// Old minus new Y, which matches the negated velocity onFling passes to the scroller.
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0) {
			wheelView.doScroll(delta);
		}
		
		// scrolling is not finished when it comes to final Y
		// so, finish it manually 
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			currY = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!wheelView.scroller.isFinished()) {
			wheelView.animationHandler.sendEmptyMessage(msg.what);
		} else {
			if (msg.what == 0) {
				wheelView.justify();
			} else {
				wheelView.finishScrolling();
			}
		}
	}
}
