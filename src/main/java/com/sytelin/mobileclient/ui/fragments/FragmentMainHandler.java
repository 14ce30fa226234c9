/*
 * Main-thread message dispatcher for FragmentMain. Depending on the message code, it updates the
 * pull-to-refresh header, passes the message payload to a fragment method, or clears the session
 * and opens the login screen. Every refresh-state update in this class takes its timestamp from
 * getTimestamp, which reads the stored config record through the fragment's homeHandler. Some
 * codes also reset the fragment's lastLoadTime to 0.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.db.dao.localdb.ConfigRecord;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;
import com.sytelin.mobileclient.ui.activity.LoginActivity;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

class FragmentMainHandler extends Handler {
    final FragmentMain outer;

    FragmentMainHandler(FragmentMain outer) {
        this.outer = outer;
    }

    // Time of the last stored record, or now if nothing is stored yet.
    private long getTimestamp() {
        ConfigRecord record = this.outer.homeHandler.getDbRecord();
        // createTime is a boxed Long, so a record with a null create time throws on unboxing
        // instead of falling back to the current time.
        return record != null ? record.getCreateTime().longValue() : System.currentTimeMillis();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Code 1 follows the same path as codes 88888 and 99999: it sets refresh state 2
                // and resets lastLoadTime.
                this.outer.pullRefreshHelper.setRefreshState(2, getTimestamp());
                this.outer.lastLoadTime = 0;
                break;
            case 4:
                this.outer.handleAd(msg.obj);
                break;
            case 5:
                this.outer.handleWelcome(msg.obj);
                break;
            case 17:
                // Clear the local session and go back to the login screen.
                LocalDbManager.getInstance().getDao().deleteAll();
                // The result of getInstance() is discarded; currentUser is a static field, cleared
                // directly on the class.
                MainApplication.getInstance();
                MainApplication.currentUser = null;
                // The tracker is committed after the user is cleared and before the fragment
                // refreshes and starts LoginActivity.
                AnalyticsTracker.getInstance(this.outer.context).commit();
                this.outer.refreshAll();
                this.outer.startActivity(new Intent(this.outer.getActivity(), LoginActivity.class));
                break;
            case 77777777:
                MainApplication.getInstance().showToastRes(2131427895);
                // Unlike codes 88888 and 99999, this code shows a toast and sets state 3, leaving
                // lastLoadTime unchanged.
                this.outer.pullRefreshHelper.setRefreshState(3, getTimestamp());
                break;
            case 88888:
            case 99999:
                this.outer.pullRefreshHelper.setRefreshState(2, getTimestamp());
                this.outer.lastLoadTime = 0;
                break;
            case 2:
                // Banner data sets refresh state 1 before its payload goes to handleBanner.
                this.outer.pullRefreshHelper.setRefreshState(1, getTimestamp());
                this.outer.handleBanner(msg.obj);
                break;
            case 3:
                // The home payload is rendered first, so loadBisData starts only after
                // renderHomeData returns.
                this.outer.renderHomeData(msg.obj);
                this.outer.loadBisData();
                break;
            default:
                break;
        }
    }
}
