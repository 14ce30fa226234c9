/*
 * Handles the crash dialog's negative button. With a network it uploads the cleaned crash report
 * in a JSON request and arranges for the app to end; without one it ends the app at once.
 * KillProcessHandler ends the app on any message it receives, and DelayedKillRunnable ends it
 * after 3 seconds.
 */
package com.sytelin.mobileclient.crashreport;

import android.content.Context;
import android.content.DialogInterface;

import com.loopj.android.http.RequestHandle;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.SendErrorInfoResolver;

import java.util.regex.Pattern;

class SendReportListener implements DialogInterface.OnClickListener {

    final AppExceptionHandler owner;

    private final String report;
    private final Context context;

    SendReportListener(AppExceptionHandler owner, String report, Context context) {
        this.owner = owner;
        this.report = report;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (NetworkHelper.isNetworkAvailable()) {
            // Created inside onClick, so the handler binds to the crash thread's Looper. The
            // delayed runnable runs as a message callback and never reaches handleMessage.
            final KillProcessHandler killProcessHandler = new KillProcessHandler(this, context);
            final SendErrorInfoResolver resolver = new SendErrorInfoResolver(killProcessHandler);
            // Escapes backslashes and tabs, and removes double quotes and other control characters (CR, LF, ...)
            // so the report fits inside the JSON string literal.
            // For example "Version: 1.0(3)\n" becomes Version: 1.0(3).
            String pattern = Pattern.compile("\"|[\\x00-\\x1F]").matcher(report.replace("\\", "\\\\").replace("\t", "\\t")).replaceAll("");
            // The cleaned report replaces the @1 placeholder, so report text say "hi" arrives in
            // errorInfo as say hi.
            String jsonParam = "jsonParam=[{\"dynamicURI\":\"/pub\",\"dynamicParameter\":{\"method\":\"sendErrorInfo\",\"errorInfo\":\"@1\"},\"dynamicDataNodeName\":\"sendErrorInfo_node\"}]".replace("@1", pattern);
            RequestHandle request = HttpJsonResolver.requestJson(context, jsonParam, resolver);
            // 3000L is in milliseconds: the request is cancelled and the app ended 3 seconds later
            // even if no reply arrives.
            killProcessHandler.postDelayed(new DelayedKillRunnable(this, request, context), 3000L);
        } else {
            ActivityStack.getInstance().exitApp(context);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
