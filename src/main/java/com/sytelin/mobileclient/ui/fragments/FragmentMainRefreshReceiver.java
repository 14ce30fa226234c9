/*
 * Broadcast receiver that passes 0 to FragmentMain.setBadgeVisibility for any broadcast it
 * receives, whatever the intent contains.
 */
package com.sytelin.mobileclient.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentMainRefreshReceiver extends BroadcastReceiver {
    final FragmentMain outer;

    FragmentMainRefreshReceiver(FragmentMain outer) {
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.outer.setBadgeVisibility(0);
    }
}
