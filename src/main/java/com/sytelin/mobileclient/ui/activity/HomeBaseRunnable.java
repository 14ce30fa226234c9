/*
 * Runnable that, when run, asks ContactUtils to fetch contacts for the home base activity, passing
 * false as the second argument.
 */
package com.sytelin.mobileclient.ui.activity;

import com.sytelin.mobileclient.ui.activity.contract.util.ContactUtils;

class HomeBaseRunnable implements Runnable {

    final HomeBaseActivity activity;

    HomeBaseRunnable(HomeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ContactUtils.getContacts(activity, false);
    }
}
