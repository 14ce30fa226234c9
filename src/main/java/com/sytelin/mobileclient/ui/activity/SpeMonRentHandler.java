/*
 * Handler for the rent list load results. Codes 99999 and 88888 set ERROR or FINISH with refresh
 * state 2. what 2 fills or empties the list with refresh state 1, and every message ends by
 * refitting the list height.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;

class SpeMonRentHandler extends Handler {
    final SpeMonRentActivity activity;

    SpeMonRentHandler(SpeMonRentActivity spemonrentactivity) {
        activity = spemonrentactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        Object obj = msg.obj;
        if (what == 99999) {
            activity.loadingLayout.setLoadingState(LoadingState.ERROR);
            activity.refreshHelper.setRefreshState(2, activity.getLastUpdateTime());
        } else if (what == 88888) {
            activity.loadingLayout.setLoadingState(LoadingState.FINISH);
            activity.refreshHelper.setRefreshState(2, activity.getLastUpdateTime());
        } else if (what == 2) {
            List datas = (List) obj;
            // A null or empty list shows NO_RESULT and hides the list view instead of leaving the
            // old rows visible.
            if (datas != null && !datas.isEmpty()) {
                activity.loadingLayout.setLoadingState(LoadingState.FINISH);
                activity.listView.setVisibility(View.VISIBLE);
                activity.rentAdapter.setDataSource(datas);
            } else {
                activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
                activity.listView.setVisibility(View.GONE);
            }
            activity.refreshHelper.setRefreshState(1,
                    activity.getLastUpdateTime());
        }

        // Runs for any message, including codes that none of the branches above match.
        activity.fitListViewHeight(activity.listView);
    }
}
