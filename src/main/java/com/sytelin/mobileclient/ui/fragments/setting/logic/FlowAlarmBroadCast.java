/*
 * Receives the flow alarms armed by AlarmScheduler. It works like the charge receiver: for a
 * matching action it starts a traffic query when "_warn" is true, then cancels the current alarm
 * and arms the next index, or restarts on the last one. The query result goes through GprsResolver
 * to this instance's handler. showFlowWarning posts notice id 2 and records a per-day flag.
 */
package com.sytelin.mobileclient.ui.fragments.setting.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.net.HttpJsonResolver;
import com.sytelin.mobileclient.net.NetworkHelper;
import com.sytelin.mobileclient.ui.resolver.GprsResolver;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 流量提醒的闹钟广播，流量不足时发出通知
 */
public class FlowAlarmBroadCast extends BroadcastReceiver {

	private RemoteViews remoteViews;
	private Notification notification;	
	NotificationManager notificationManager;
	Context context;
	/**
	 * The handler is bound to this receiver, so the GPRS reply can reach this instance.
	 */
	Handler handler = new FlowAlarmHandler(this);

	public FlowAlarmBroadCast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The notification manager is fetched on every receive, before the action is checked.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		final String action = intent.getAction();
		int reqCode = intent.getIntExtra("flowReqCode", -1);
		boolean isNextDay=intent.getBooleanExtra("isNextDay", false);

		if (TextUtils.isEmpty(action)) {
			return;
		}

		// Only the action built by scheduleFlowAlarm for this same index passes. A missing index
		// becomes -1.
		if (action
				.equals("com.sytelin.mobileclient.ui.fragments.setting.logic.flow_alarm_util_"
						+ reqCode)) {
			// 1.检查是否有定制流量提醒
			String mobileNumber = MainApplication.getInstance().getUserMobile();

			// Re-arming below runs whether or not the query ran. The cancel adds 7777 to the index
			// because that is the request code the scheduler used for flow alarms.
			if (!TextUtils.isEmpty(mobileNumber)) {
				AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
				Object FlowWasnnSetting = analyticsTracker.get(mobileNumber + "_warn");
				// This reads the same "_warn" key as the charge receiver, so one setting turns on
				// both queries.
				if (FlowWasnnSetting instanceof Boolean && (Boolean) FlowWasnnSetting) {
					LogUtil.d("AlarmUtil", "=========FlowAlarmBroadCast===========");
					
					// 2.查询流量余额
					queryFlow();
				}
			}

			// 3.Cancel the previous started pending intent first before start a
			// new one.
			AlarmScheduler.getInstance(context).cancelFlowAlarm(
					reqCode+7777, "com.sytelin.mobileclient.ui.fragments.setting.logic.flow_alarm_util_"
							+ reqCode);
			// 4.start a new one pending intent.
			//判断是否为今日最后一个flowAlarmTime
			if (isNextDay){
				// Reached when the last index, tomorrow's first time, has fired, so the list is
				// rebuilt for the new date.
				AlarmScheduler.getInstance(context).restartFlowAlarms();
			}else{
			// If this index is past the end of the list, the scheduler catches the error and arms
			// nothing.
			AlarmScheduler.getInstance(context).scheduleFlowAlarm(
					reqCode + 1);
			}
		}
	}

	private void queryFlow() {
		// query gprs
		final String requestUrl = NetworkHelper.fillPlaceholders(
				"jsonParam=[{\"dynamicURI\":\"/queryGprs\",\"dynamicParameter\":{\"method\":\"queryTotalAndUsedGprsNew\",\"flushFlag\":\"@1\"},\"dynamicDataNodeName\":\"queryGprs_node\"}]",
				"0");
		HttpJsonResolver.requestJson(context, requestUrl, new GprsResolver(
				handler));
	}

	@SuppressWarnings("deprecation")
	final void showFlowWarning(String surplusFlow) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The notification is built once per receiver instance, and later calls only update its
		// text.
		if (null == notification) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.notification_remainder);
			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new Notification(R.drawable.ic_launcher, "流量不足提醒",
					System.currentTimeMillis());
			notification.contentView = remoteViews;
			notification.contentIntent = pendingIntent;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
		remoteViews.setTextViewText(R.id.content_view_text1,
				"您当前时间段内剩余流量已不足"+surplusFlow);

		// Fixed id 2 keeps the flow notice apart from the charge notice, which uses id 1.
		notificationManager.notify(2, notification);

		// 记录今日已提醒
		String mobile = MainApplication.getInstance().getUserMobile();

		if (!TextUtils.isEmpty(mobile)) {
			AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
			// The "_flow_notitied" suffix keeps this daily flag separate from the charge
			// receiver's "_notitied" key.
			analyticsTracker.put(mobile + "_" + todayDate() + "_flow_notitied", true);
		}
	}

	final String todayDate() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}
}
