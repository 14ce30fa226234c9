/*
 * Timeout step for the crash upload. SendReportListener posts it 3 seconds after sending the
 * request; when run, it cancels the request, exits the app's activities and kills the process.
 */
package com.sytelin.mobileclient.crashreport;
import com.loopj.android.http.RequestHandle;

import android.content.Context;


class DelayedKillRunnable implements Runnable {

    final SendReportListener owner;

    private final RequestHandle request;
    private final Context context;

    DelayedKillRunnable(SendReportListener owner, RequestHandle request, Context context) {
        this.owner = owner;
        this.request = request;
        this.context = context;
    }

    public void run() {
        request.cancel(true);
        ActivityStack.getInstance().exitApp(context);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
