/*
 * Background thread that waits 100 ms, then sends message 4105 to the coin home activity's
 * handler. The handler then reacts on its own looper thread after that short delay.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Message;
import android.os.SystemClock;

class CoinHomeDelayThread extends Thread {
    final CoinHomeActivity activity;

    CoinHomeDelayThread(CoinHomeActivity coinhomeactivity) {
        activity = coinhomeactivity;
    }

    @Override
    public void run() {
        SystemClock.sleep(100L);
        Message message = new Message();
        message.what = 4105;
        activity.handler.sendMessage(message);
    }
}
