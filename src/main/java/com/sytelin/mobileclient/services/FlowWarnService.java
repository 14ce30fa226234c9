package com.sytelin.mobileclient.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The traffic warning service: the app starts it at launch and when the warning is switched on,
 * and stops it at logout and when the warning is switched off.
 */
public class FlowWarnService extends Service {

	public static final String TAG = FlowWarnService.class.getSimpleName();

	public static void start(Context context) {
		context.startService(new Intent(context, FlowWarnService.class));
	}

	public static void startFlowWarnService(Context context) {
		start(context);
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, FlowWarnService.class));
	}

	public static void stopService(Context context) {
		stop(context);
	}

	public static void stopWarnService(Context context) {
		stop(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
