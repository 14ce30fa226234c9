/*
 * Hides the flying coin view, then has the activity's handler process message 4112.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Message;
import android.view.View;

class CoinHomeRefreshRunnable implements Runnable {
    final CoinHomeActivity activity;

    CoinHomeRefreshRunnable(CoinHomeActivity coinhomeactivity) {
        activity = coinhomeactivity;
    }

    @Override
    public void run() {
        activity.flyingCoin.setVisibility(View.INVISIBLE);
        Message msg = Message.obtain(activity.handler);
        msg.what = 4112;
        // handleMessage is called directly, so the message runs at once on the current thread
        // rather than being queued on the handler's looper.
        activity.handler.handleMessage(msg);
    }
}
