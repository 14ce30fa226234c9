/*
 * Handler for client info refresh results. Codes 99999, 88888 and 1 only set refresh state 2,
 * while what 2 sets state 1, ends loading and shows msg.obj through showClientInfo.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.ui.widget.LoadingState;

class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    /**
     * Update time of the client info request's stored record, or the current time when there is
     * none.
     */
    private long getLastSyncTime() {
        ConfigRecord config = activity.clientInfoRequest.getDbRecord();
        return config != null ? config.getUpdateTime().longValue() : System.currentTimeMillis();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what == 99999) {
            activity.refreshHelper.setRefreshState(2, getLastSyncTime());
        } else if (what == 88888) {
            activity.refreshHelper.setRefreshState(2, getLastSyncTime());
        } else if (what == 1) {
            activity.refreshHelper.setRefreshState(2, getLastSyncTime());
        } else if (what == 2) {
            // This is the only branch that moves the loading layout to FINISH.
            activity.refreshHelper.setRefreshState(1, getLastSyncTime());
            activity.loadingLayout.setLoadingState(LoadingState.FINISH);
            activity.showClientInfo(msg.obj);
        }
    }
}
