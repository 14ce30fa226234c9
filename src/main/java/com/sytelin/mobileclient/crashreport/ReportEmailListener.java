/*
 * Handles the crash dialog's positive button: it opens a chooser for sending the report as an
 * email, then ends the app.
 */
package com.sytelin.mobileclient.crashreport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class ReportEmailListener implements DialogInterface.OnClickListener {

    final AppExceptionHandler owner;

    private final String description;
    private final String report;
    private final Context context;

    ReportEmailListener(AppExceptionHandler owner, String description, String report, Context context) {
        this.owner = owner;
        this.description = description;
        this.report = report;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String subject;
        // description receives versionName from sendAppCrashReport; when it is null or empty the
        // subject leaves out the version.
        if (description != null && !"".equals(description)) {
            subject = "掌上营业厅Android客户端(V" + description + ") - 错误报告";
        } else {
            subject = "掌上营业厅Android客户端 - 错误报告";
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks for apps that accept email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "crash-report@mail.example" });
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, report);
		context.startActivity(Intent.createChooser(email, "发送错误报告"));
		// The process is killed as soon as startActivity returns, without waiting for the chosen
		// app to send anything.
		ActivityStack.getInstance().exitApp(context);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

}
