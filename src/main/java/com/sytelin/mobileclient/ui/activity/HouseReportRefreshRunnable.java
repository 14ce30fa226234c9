/*
 * Runnable that stops the house report's local refresh animation on whichever thread runs it.
 */
package com.sytelin.mobileclient.ui.activity;

class HouseReportRefreshRunnable implements Runnable {

    final HouseReportActivity activity;

    HouseReportRefreshRunnable(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopRefreshAnimation(activity.ivRefreshLocal);
    }
}
