/*
 * Maps two custom notification-click actions to screens of this app: one opens the real-time bill
 * activity and the other the housekeeper activity. A null action, or any other action, is ignored.
 */
package com.sytelin.mobileclient.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sytelin.mobileclient.MainApplication;

/**
 * 
 * 通知消息receiver，当用户点击通知消息时，打开相应界面
 * 
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null && action.equals("com.service.notification.new.NOTI_ACTION")) {
			Intent realTimeBillIntent = new Intent();
			// The component is built from the running package name and a fully qualified class
			// name held as a string, so a renamed or moved activity class breaks this launch at
			// runtime, not at compile time.
			String packageName = MainApplication.getInstance().getPackageName();
			ComponentName comp = new ComponentName(packageName, "com.sytelin.mobileclient.ui.activity.RealTimeBillActivity");
			// A receiver has no activity task of its own, so NEW_TASK is needed for startActivity
			// from the application context.
			realTimeBillIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			realTimeBillIntent.setComponent(comp);
			context.getApplicationContext().startActivity(realTimeBillIntent);
		} else if (action != null && action.equals("com.service.notification.new.flow.NOTI_ACTION")) {
			Intent housekeeperIntent = new Intent();
			String packageName = MainApplication.getInstance().getPackageName();
			ComponentName comp = new ComponentName(packageName, "com.sytelin.mobileclient.ui.activity.HousekeeperActivity");
			housekeeperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			housekeeperIntent.setComponent(comp);
			context.getApplicationContext().startActivity(housekeeperIntent);
		}
	}
}
