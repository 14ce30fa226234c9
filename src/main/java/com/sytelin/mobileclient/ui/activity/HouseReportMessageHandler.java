/*
 * Handler that, for every code, stops the daily refresh animation and closes the loading dialog,
 * then updates the pull refresh state by code.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.utils.DialogUtils;

class HouseReportMessageHandler extends Handler {

    final HouseReportActivity activity;

    HouseReportMessageHandler(HouseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        activity.stopRefreshAnimation(activity.ivRefreshDaily);
        DialogUtils.dismissDialog(activity.loadingDialog);
        switch (what) {
            // Code 1 sets refresh state 2. Code 2 sets state 1 and passes the payload to
            // onDayDataLoaded. Other codes do nothing further.
            case 1:
                activity.pullHelper.setRefreshState(2, System.currentTimeMillis());
                break;
            case 2:
                activity.pullHelper.setRefreshState(1, System.currentTimeMillis());
                activity.onDayDataLoaded(msg.obj);
                break;
        }
    }
}
