/*
 * Exit handler for FragmentMain's dialog: it closes the dialog, clears all of the app's
 * notifications, then starts a logout through LogoutManager.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.app.NotificationManager;
import android.view.View;

import com.sytelin.mobileclient.login.LogoutManager;

class FragmentMainExitClickListener implements View.OnClickListener {
    final FragmentMain outer;

    FragmentMainExitClickListener(FragmentMain outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        this.outer.dialog.dismiss();
        // "notification" is the system service name for NotificationManager; the null check skips
        // clearing if no service is returned.
        NotificationManager notificationManager = (NotificationManager) this.outer.context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // The logout gets the fragment's handler field, so whatever it posts is delivered there.
        new LogoutManager(this.outer.handler, this.outer.getActivity()).logout();
    }
}
