package com.sytelin.mobileclient.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.utils.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * The traffic warning service: the app starts it at launch and when the warning is switched on,
 * and stops it at logout and when the warning is switched off. While it runs, FlowWarnTask checks
 * the flow left, less what the phone has used on the mobile network since the start, against
 * the user's level once a minute.
 */
public class FlowWarnService extends Service {

	public static final String TAG = FlowWarnService.class.getSimpleName();

	private static final long CHECK_INTERVAL = 60 * 1000L;

	/** Mobile bytes sent and received when the service started; -1 when the phone can't tell. */
	float startMobileFlow = -1;

	private Timer timer;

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
	public void onCreate() {
		super.onCreate();
		startMobileFlow = getCurrentMobileFlow();
		timer = new Timer();
		timer.schedule(new FlowWarnTask(this), 1L, CHECK_INTERVAL);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	/** Mobile bytes sent and received since the phone started, or -1 when it can't tell. */
	float getCurrentMobileFlow() {
		long rx = TrafficStats.getMobileRxBytes();
		long tx = TrafficStats.getMobileTxBytes();
		return rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED ? -1 : rx + tx;
	}

	/** KB to MB, as the flow left is counted. */
	float getMobileFlowIncream(float kilobytes) {
		return kilobytes / 1024.0f;
	}

	/** Today, as the day's "_flow_notitied" mark is kept. */
	String getPeriodKey() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@SuppressWarnings("deprecation")
	void showNotification(String level) {
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_remainder);
		remoteViews.setTextViewText(R.id.content_view_text1, "您当前时间段内剩余流量已不足" + level);
		Notification notification = new Notification(R.drawable.ic_launcher, "流量不足提醒", System.currentTimeMillis());
		notification.contentView = remoteViews;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
		AnalyticsTracker.getInstance(this).put(MainApplication.getInstance().getUserMobile() + "_" + getPeriodKey() + "_flow_notitied", true);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
