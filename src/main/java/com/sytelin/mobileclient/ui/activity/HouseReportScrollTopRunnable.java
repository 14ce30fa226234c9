/*
 * Runnable that scrolls the house report's daily chart all the way to its right end.
 */
package com.sytelin.mobileclient.ui.activity;

import android.view.View;

class HouseReportScrollTopRunnable implements Runnable {

    final HouseReportActivity activity;

    HouseReportScrollTopRunnable(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollDayChart.fullScroll(View.FOCUS_RIGHT);
    }
}
