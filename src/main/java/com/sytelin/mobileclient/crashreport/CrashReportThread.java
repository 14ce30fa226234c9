/*
 * Shows the crash dialog from its own thread: it prepares a Looper so sendAppCrashReport can build
 * the AlertDialog there, then loops to deliver the dialog's clicks.
 */
package com.sytelin.mobileclient.crashreport;

import android.content.Context;
import android.os.Looper;

class CrashReportThread extends Thread {

    final AppExceptionHandler owner;

    private final int versionCode;
    private final String versionName;
    private final Context context;
    private final String crashReport;

    CrashReportThread(AppExceptionHandler owner, int versionCode, String versionName, Context context, String crashReport) {
        this.owner = owner;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.context = context;
        this.crashReport = crashReport;
    }
	
	@Override
	public void run() {
		Looper.prepare();
		owner.sendAppCrashReport(versionCode, versionName, context, crashReport);
		// Nothing quits this loop, so the thread runs until a listener ends the process.
		Looper.loop();
	}

}
