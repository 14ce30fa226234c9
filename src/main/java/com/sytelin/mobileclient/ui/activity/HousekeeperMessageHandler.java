/*
 * Handler for the housekeeper activity. It closes the loading dialog, reports each query outcome
 * through CalneNixHelper and sets the pull refresh state, stamped with the last sync time. Each
 * message starts a new parameter map that carries the same name value. The failure codes add -99
 * and an error code, and the success code adds 99 and applies the data. Code 100 only updates the
 * banner, and code 77777777 tracks no event.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.utils.DialogUtils;
import com.sytelin.mobileclient.utils.CalneNixHelper;

import java.util.HashMap;

/**
 * 消息处理
 */
class HousekeeperMessageHandler extends Handler {

    final HousekeeperActivity activity;

    HousekeeperMessageHandler(HousekeeperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final int what = msg.what;
        DialogUtils.dismissDialog(activity.loadingDialog);
        HashMap<String, String> osmap = new HashMap<String, String>();
        osmap.put(CalneNixHelper.siNameParam, "2012");

        switch (what) {
            case 1:
                osmap.put(CalneNixHelper.siXParam, "-99");
                osmap.put(CalneNixHelper.errorCodeParam, "1");
                CalneNixHelper.trackEvent(activity, "/HousekeeperActivity", "流量管家-查询失败-RESP_FAILURE", osmap);
                activity.pullRefreshHelper.setRefreshState(2, getLastSyncTime());
                break;
            // Code 99999 falls through to 88888, so both are tracked as a network error with error
            // code 88888 and refresh state 2.
            case 99999:
            case 88888://网络异常
                osmap.put(CalneNixHelper.siXParam, "-99");
                osmap.put(CalneNixHelper.errorCodeParam, "88888");
                CalneNixHelper.trackEvent(activity, "/HousekeeperActivity", "流量管家-查询失败-NET_ERR", osmap);
                activity.pullRefreshHelper.setRefreshState(2, getLastSyncTime());
                break;
            // Shows the data absent hint and sets refresh state 3 without building any tracking
            // parameters for an event.
            case 77777777:
                MainApplication.getInstance().showToastRes(R.string.hint_data_absent);
                activity.pullRefreshHelper.setRefreshState(3, getLastSyncTime());
                break;
            case 2:
                osmap.put(CalneNixHelper.siXParam, "99");
                CalneNixHelper.trackEvent(activity, "/HousekeeperActivity", "流量管家-查询成功-RESP_SUCCESS", osmap);
                activity.pullRefreshHelper.setRefreshState(1, getLastSyncTime());
                activity.applyData(msg.obj);
                break;
            case 100:
                activity.updateBanner(msg.obj);
                break;
        }
    }

    /**
     * Returns the creation time of the data callback's stored config record, or the current time
     * when there is no record.
     */
    private long getLastSyncTime() {
        ConfigRecord configRecord = activity.dataCallback.getDbRecord();
        if (configRecord != null) {
            return configRecord.getCreateTime();
        }
        return System.currentTimeMillis();
    }
}
