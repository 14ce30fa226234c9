/*
 * Exit handler for MyMobileFragment's dialog: it clears all of the app's notifications, dismisses
 * the given dialog, then starts a logout. Here notifications are cleared before the dismiss, the
 * reverse of the order in FragmentMain's exit listener.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.app.NotificationManager;
import android.view.View;

import com.sytelin.mobileclient.login.LogoutManager;
import com.sytelin.mobileclient.utils.DialogConfig;

class MyMobileExitClickListener implements View.OnClickListener {
    final MyMobileFragment outer;
    private final DialogConfig callback;

    MyMobileExitClickListener(MyMobileFragment outer, DialogConfig callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NotificationManager notificationManager = (NotificationManager) this.outer.context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        this.callback.dismiss();
        // The logout gets the fragment's mainHandler, so whatever it posts is delivered there.
        new LogoutManager(this.outer.mainHandler, this.outer.getActivity()).logout();
    }
}
