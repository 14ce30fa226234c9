/*
 * Handler whose messages stop the report's total refresh animation, update the pull refresh state
 * by result code and pass loaded data to onReportLoaded.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

class HouseReportAlternateHandler extends Handler {

    final HouseReportActivity activity;

    HouseReportAlternateHandler(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        activity.stopRefreshAnimation(activity.ivRefreshTotal);
        // When forceRefresh is false, a message of any code also starts the day and six month
        // requests.
        if (!activity.forceRefresh) {
            activity.requestDayGprs();
            activity.requestSixMonthGprs();
        }
        switch (what) {
            case 1:
                activity.pullHelper.setRefreshState(2, System.currentTimeMillis());
                break;
            case 2:
                activity.pullHelper.setRefreshState(1, System.currentTimeMillis());
                activity.onReportLoaded(msg.obj);
                break;
        }
    }
}
