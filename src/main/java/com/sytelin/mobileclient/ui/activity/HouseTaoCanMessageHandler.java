/*
 * Handler for the TaoCan activity that closes the loading dialog on every message, then updates
 * the pull refresh state by result code.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.utils.DialogUtils;

class HouseTaoCanMessageHandler extends Handler {

    final HouseTaoCanActivity activity;

    HouseTaoCanMessageHandler(HouseTaoCanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        DialogUtils.dismissDialog(activity.loadingDialog);
        switch (what) {
            case 1:
                activity.pullHelper.setRefreshState(2, System.currentTimeMillis());
                break;
            case 2:
                // Code 2 sets state 1 and passes the payload to onTaoCanDataLoaded. Only after
                // that does it show the hidden container, so the container appears once the data
                // is applied.
                activity.pullHelper.setRefreshState(1, System.currentTimeMillis());
                activity.onTaoCanDataLoaded(msg.obj);
                activity.hiddenContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
