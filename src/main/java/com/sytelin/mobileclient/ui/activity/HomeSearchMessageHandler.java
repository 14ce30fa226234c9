/*
 * Handler for the search activity. For every message it first closes the loading dialog if that
 * dialog is showing and marks the loading layout finished, then routes by code.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.ui.widget.LoadingState;
import com.sytelin.mobileclient.utils.DialogUtils;

class HomeSearchMessageHandler extends Handler {

    final HomeSearchActivity activity;

    HomeSearchMessageHandler(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            DialogUtils.dismissDialog(activity.loadingDialog);
        activity.loadingLayout2.setLoadingState(LoadingState.FINISH);
        switch (msg.what) {
            // Codes 22 and 1011 pass the payload to the plain and history-aware result handlers.
            // Code 10222, sent by the history loader, refreshes the adapter.
            case 22:
                activity.handleSearchResult(msg.obj);
                break;
            case 1011:
                activity.handleSearchResultWithHistory(msg.obj);
                break;
            case 10222:
                activity.refreshAdapter();
                break;
        }
        super.handleMessage(msg);
    }
}
