/*
 * Pre-draw listener that sets the needle's pivot from its measured size and rotates the needle
 * with -120. Returning true lets every draw proceed.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.ViewTreeObserver;

class HousekeeperPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final HousekeeperActivity activity;

    HousekeeperPreDrawListener(HousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // This repeats on later draws while either pivot is 0. Integer division applies, so a
        // width of 101 gives pivot X 50, and a height of 60 gives pivot Y 46.5.
        if (activity.pivotX == 0 || activity.pivotY == 0) {
            activity.pivotX = activity.needleImage.getWidth() / 2;
            activity.pivotY = (float) (activity.needleImage.getHeight() - 13.5);
            activity.rotateNeedle(-120.0F);
        }
        return true;
    }
}
