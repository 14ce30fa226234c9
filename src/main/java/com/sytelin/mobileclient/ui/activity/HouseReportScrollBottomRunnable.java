/*
 * Runnable that scrolls the house report's broken data chart all the way to its right end.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HouseReportScrollBottomRunnable implements Runnable {

    final HouseReportActivity activity;

    HouseReportScrollBottomRunnable(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollBrokenChart.fullScroll(View.FOCUS_RIGHT);
    }
}
