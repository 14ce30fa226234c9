/*
 * Message dispatcher for MyMobileFragment. Before looking at any message code, it stamps the
 * analytics tracker whenever a user is logged in. It then updates the refresh header with the
 * fragment's cached timestamp, shows or hides the unread count, passes mobile info to the
 * fragment, or on code 17 clears the user and broadcasts a logout action. The base
 * Handler.handleMessage runs last for every message.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.model.PushMessage;
import com.sytelin.mobileclient.model.UpdateInfo;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

class MyMobileHandler extends Handler {
    final MyMobileFragment outer;

    MyMobileHandler(MyMobileFragment outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        PushMessage obj;
        if (MainApplication.getInstance().isLoggedIn()) {
            // The key is the user's mobile number followed by "myCenter", and the value is the
            // current epoch milliseconds as a string; this runs for every message code.
            AnalyticsTracker.getInstance(this.outer.getActivity()).put(String.valueOf(MainApplication.getInstance().getUserMobile()) + "myCenter", String.valueOf(System.currentTimeMillis()));
        }
        Object object = msg.obj;
        switch (msg.what) {
            case 1:
                this.outer.refreshHelper.setRefreshState(2, this.outer.getCachedTimestamp());
                break;
            case 17:
                this.outer.setLoadingState(false);
                MainApplication.getInstance();
                MainApplication.currentUser = null;
                AnalyticsTracker.getInstance(this.outer.context).commit();
                Intent serviceIntent = new Intent();
                // Other components learn of the logout only through this broadcast, sent with the
                // fragment's context.
                serviceIntent.setAction("com.sytelin.mobileFragment.LonginOut");
                this.outer.context.sendBroadcast(serviceIntent);
                break;
            case 277:
                obj = (PushMessage) msg.obj;
                break;
            case 10003:
                // Only an UpdateInfo payload is handled. Status "1" hides the count (8 is
                // View.GONE); any other status, including null, shows it with the text "1" (0 is
                // View.VISIBLE).
                if (object != null && (object instanceof UpdateInfo)) {
                    if ("1".equals(((UpdateInfo) object).getStatus())) {
                        this.outer.unreadCountText.setVisibility(8);
                    } else {
                        this.outer.unreadCountText.setText("1");
                        this.outer.unreadCountText.setVisibility(0);
                    }
                }
                break;
            // Codes 1, 88888, 99999 and 1002159035 all set refresh state 2 with the cached
            // timestamp.
            case 88888:
            case 99999:
                this.outer.refreshHelper.setRefreshState(2, this.outer.getCachedTimestamp());
                break;
            case 1002159035:
                this.outer.refreshHelper.setRefreshState(2, this.outer.getCachedTimestamp());
                break;
            case 2004318071:
                // Mobile info sets refresh state 1 before its payload goes to handleMobileInfo.
                this.outer.refreshHelper.setRefreshState(1, this.outer.getCachedTimestamp());
                this.outer.handleMobileInfo(msg.obj);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
