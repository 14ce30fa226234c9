package com.sytelin.mobileclient.ui.activity.flow;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.List;

/**
 * The flow monitor's sampler: once a second, while the screen is open, collects each app's
 * traffic since the last second and hands it, with the phone's whole traffic of that second, to
 * the screen's handler.
 */
class FlowDataLoader implements Runnable {

    final FlowMoniAcitvity activity;

    FlowDataLoader(FlowMoniAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long lastTotal = totalBytes();
        while (!activity.isFinishing()) {
            List traffics = activity.collectAppTraffic();
            long total = totalBytes();
            activity.handler.sendMessage(activity.handler.obtainMessage(0, (int) Math.max(0, total - lastTotal), 0, traffics));
            lastTotal = total;
            SystemClock.sleep(1000);
        }
    }

    private static long totalBytes() {
        return Math.max(0, TrafficStats.getTotalRxBytes()) + Math.max(0, TrafficStats.getTotalTxBytes());
    }
}
