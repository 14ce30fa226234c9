package com.sytelin.mobileclient.crashreport;

import android.content.Context;

import com.a.a.a.ac;

class DelayedKillRunnable implements Runnable {

    final SendReportListener owner;

    private final ac request;
    private final Context context;

    DelayedKillRunnable(SendReportListener owner, ac request, Context context) {
        this.owner = owner;
        this.request = request;
        this.context = context;
    }

    public void run() {
        // Runs 3 seconds after sending. The request is cancelled before exit so its response can
        // no longer run.
        request.a(true);
        ActivityStack.getInstance().exitApp(context);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
