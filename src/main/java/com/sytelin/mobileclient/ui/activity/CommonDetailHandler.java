/*
 * Handler for the detail screen's load results. It moves the loading layout to ERROR for the error
 * codes and hands loaded data to onDetailLoaded.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.ui.widget.LoadingState;

class CommonDetailHandler extends Handler {
    final CommonDetailActivity activity;

    CommonDetailHandler(CommonDetailActivity commondetailactivity) {
        activity = commondetailactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 99999) {
            activity.loadingLayout.setLoadingState(LoadingState.ERROR);
        } else if (what == 88888) {
            activity.loadingLayout.setLoadingState(LoadingState.ERROR);
        }
        // The switch runs after the checks above, and codes 99999 and 88888 match no case in it.
        switch (what) {
            case 4473924:
                activity.loadingLayout.setLoadingState(LoadingState.ERROR);
                // The empty view is hidden only when the error payload is a String.
                if (msg.obj instanceof String) {
                    activity.emptyView.setVisibility(View.GONE);
                }
                break;

            case 8947848:
                // obj is passed on unchecked, so handling its type is up to onDetailLoaded.
                activity.onDetailLoaded(msg.obj);
                break;
        }
    }
}
