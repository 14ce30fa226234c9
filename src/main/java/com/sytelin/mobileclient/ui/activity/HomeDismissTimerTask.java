/*
 * Timer task that closes the home activity's ad dialog and its mask dialog. It then cancels the
 * timer it was given, so the task does not run again.
 */
package com.sytelin.mobileclient.ui.activity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 隐藏对话框并停止定时器
 */
class HomeDismissTimerTask extends TimerTask {

    private final Timer timer;
    final HomeActivity activity;

    /**
     * 构造方法
     * @param timer 定时器对象
     */
    HomeDismissTimerTask(HomeActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.adDialog.dismiss();
        activity.adMaskDialog.dismiss();
        timer.cancel();
    }
}
