/*
 * Pre-draw listener that sets the dial's pivot from its measured size and rotates the dial with
 * -120. Returning true lets every draw proceed.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.ViewTreeObserver;

class HouseReportPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final HouseReportActivity activity;

    HouseReportPreDrawListener(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // This repeats on later draws while either pivot is 0. Integer division applies, so a
        // width of 101 gives pivot X 50, and a height of 60 gives pivot Y 46.5.
        if (activity.dialPivotX == 0 || activity.dialPivotY == 0) {
            activity.dialPivotX = activity.ivDial.getWidth() / 2;
            activity.dialPivotY = (float) (activity.ivDial.getHeight() - 13.5);
            activity.rotateDial(-120.0F);
        }
        return true;
    }
}
