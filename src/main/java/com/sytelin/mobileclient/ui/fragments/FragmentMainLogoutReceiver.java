/*
 * Broadcast receiver that calls FragmentMain.loadBisData for any broadcast it receives; it ignores
 * the intent's action and extras.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentMainLogoutReceiver extends BroadcastReceiver {
    final FragmentMain outer;

    FragmentMainLogoutReceiver(FragmentMain outer) {
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.outer.loadBisData();
    }
}
