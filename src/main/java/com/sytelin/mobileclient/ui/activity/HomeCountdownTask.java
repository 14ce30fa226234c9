/*
 * Timer task that posts the current countdown value to the home activity's handler as message
 * 0x0111 on each run.
 */
package com.sytelin.mobileclient.ui.activity;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/** 倒计时定时器 */
class HomeCountdownTask extends TimerTask {

    private final Timer timer;
    int count = 5;
    final HomeActivity activity;

    HomeCountdownTask(HomeActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 0x0111;
        msg.obj = count;
        activity.handler.sendMessage(msg);

        count--;
        // The task posts 5, 4, 3, 2, 1 in turn. After it posts 1 the count reaches 0, so the timer
        // is cancelled and no 0 is sent.
        if (count == 0) {
            timer.cancel();
        }
    }
}
