/*
 * Ends the app on any message, whatever its what. SendReportListener gives it to the upload's
 * resolver, and it binds to the Looper of the thread that creates it.
 */
package com.sytelin.mobileclient.crashreport;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class KillProcessHandler extends Handler {

    final SendReportListener owner;

    private final Context context;

    KillProcessHandler(SendReportListener owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void handleMessage(Message msg) {
        ActivityStack.getInstance().exitApp(context);
        android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
