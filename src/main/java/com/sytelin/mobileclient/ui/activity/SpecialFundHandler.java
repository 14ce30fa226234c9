/*
 * Handler for the special fund load results. 99999 sets ERROR and 88888 sets FINISH, both with
 * refresh state 2, while what 3 shows the fund list, or NO_RESULT, with refresh state 1. Each
 * refresh time comes from the loader's stored config record.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;

import java.util.List;

class SpecialFundHandler extends Handler {
    final SpecialFundActivity activity;

    SpecialFundHandler(SpecialFundActivity specialfundactivity) {
        activity = specialfundactivity;
    }

    /**
     * Returns the config record's update time, or the current time when getDbRecord returns null.
     */
    private long getLastSyncTime() {
        ConfigRecord config = activity.dataLoader.getDbRecord();
        return config != null ? config.getUpdateTime().longValue() : System.currentTimeMillis();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        Object obj = msg.obj;
        if (what == 99999) {
            activity.loadingLayout.setLoadingState(LoadingState.ERROR);
            activity.refreshHelper.setRefreshState(2, getLastSyncTime());
        } else if (what == 88888) {
            activity.loadingLayout.setLoadingState(LoadingState.FINISH);
            activity.refreshHelper.setRefreshState(2, getLastSyncTime());
        } else if (what == 3) {
            List datas = (List) obj;
            // Null or empty data switches to NO_RESULT and hides the list view.
            if (datas != null && !datas.isEmpty()) {
                activity.loadingLayout.setLoadingState(LoadingState.FINISH);
                activity.listView.setVisibility(View.VISIBLE);
                activity.fundAdapter.setDataSource(datas);
            } else {
                activity.loadingLayout.setLoadingState(LoadingState.NO_RESULT);
                activity.listView.setVisibility(View.GONE);
            }
            activity.refreshHelper.setRefreshState(1, getLastSyncTime());
        }

        // The list height is refitted after every message, whatever its code.
        activity.fitListViewHeight(activity.listView);
    }
}
