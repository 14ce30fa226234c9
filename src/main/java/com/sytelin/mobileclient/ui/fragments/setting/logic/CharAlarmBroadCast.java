/*
 * Receives the charge alarms armed by AlarmScheduler. For a matching action, it starts a balance
 * query when the user's "_warn" setting is true. It then re-arms the chain by cancelling the
 * current alarm and arming the next index, or by restarting the list on the last one. The query
 * result goes through RealTimeCallsResolver to this instance's handler. showBalanceWarning posts
 * the notice and records that a notice was sent today.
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
import com.sytelin.mobileclient.ui.resolver.RealTimeCallsResolver;
import com.sytelin.mobileclient.utils.AnalyticsTracker;
import com.sytelin.mobileclient.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 话费余额提醒的闹钟广播，余额不足时发出通知
 */
public class CharAlarmBroadCast extends BroadcastReceiver {

	private RemoteViews remoteViews;
	private Notification notification;
	private NotificationManager notificationManager;
	Context context;
	/**
	 * The handler is built with this receiver, so the query's reply can reach this instance.
	 */
	Handler handler = new CharAlarmHandler(this);

	public CharAlarmBroadCast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		final String action = intent.getAction();
		// A missing index becomes -1, and a missing next-day flag becomes false, which leads to
		// the plain next-index path.
		int reqCode = intent.getIntExtra("charReqCode", -1);
		boolean isNextDay=intent.getBooleanExtra("isNextDay", false);

		if (TextUtils.isEmpty(action)) {
			return;
		}
			

		// The action must equal the scheduler's prefix plus the carried index, which ties this
		// intent to the alarm that sent it.
		if (action
				.equals("com.sytelin.mobileclient.ui.fragments.setting.logic.char_alarm_util_"
						+ reqCode)) {
			// 1.检查是否有定制话费提醒
			String mobileNumber = MainApplication.getInstance().getUserMobile();

			// The cancel and re-arm steps below run whether or not a mobile number exists or the
			// warning is enabled, so the chain keeps running.
			if (!TextUtils.isEmpty(mobileNumber)) {
				AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
				Object chargeAlarmSettings = analyticsTracker.get(mobileNumber + "_warn");
				// Only a Boolean true starts the query. A missing key or a value of another type
				// skips it. The flow receiver reads the same "_warn" key.
				if (chargeAlarmSettings instanceof Boolean && (Boolean) chargeAlarmSettings) {
					LogUtil.d("AlarmUtil", "========CharAlarmBroadCast============");
					
					// 2.查询余额
					queryBalance();
				}
			}

			// 3.Cancel the previous started pending intent first before start a
			// new one.
			AlarmScheduler.getInstance(context).cancelCharAlarm(
					reqCode, "com.sytelin.mobileclient.ui.fragments.setting.logic.char_alarm_util_"
							+ reqCode);
			// 4.start a new one pending intent.
			//判断是否为今日最后一个charAlarmTime
			if (isNextDay){
				//计算下一天的charAlarmTime
				AlarmScheduler.getInstance(context).restartCharAlarms();
			}else{
				//下一个charAlarmTime
			AlarmScheduler.getInstance(context).scheduleCharAlarm(
					reqCode + 1);
			}
		}
	}

	/**
	 * The request is asynchronous, and its result is handled by RealTimeCallsResolver through the
	 * handler.
	 */
	private void queryBalance() {
		// query current balance
		HttpJsonResolver.requestJson(context,
				"jsonParam=[{\"dynamicURI\":\"/consumeCondition\",\"dynamicParameter\":{\"method\":\"getBalance\",\"busiNum\":\"HFYE\"},\"dynamicDataNodeName\":\"queryRealTimeCalls_node\"}]",
				new RealTimeCallsResolver(handler));
	}

	@SuppressWarnings("deprecation")
	final void showBalanceWarning(float balance) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// The notification and its views are built once per receiver instance. Later calls only
		// change the text, and the content intent is empty.
		if (null == notification) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.notification_remainder);
			Intent intent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new Notification(R.drawable.ic_launcher, "余额不足提醒",
					System.currentTimeMillis());
			notification.contentView = remoteViews;
			notification.contentIntent = pendingIntent;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
		remoteViews.setTextViewText(R.id.content_view_text1,
				"您当前话费余额已不足" + balance + "元，请尽快充值！");

		// Fixed id 1 replaces any earlier charge notice, while the flow notice uses id 2.
		notificationManager.notify(1, notification);

		// 记录今日已提醒
		String mobile = MainApplication.getInstance().getUserMobile();

		if (!TextUtils.isEmpty(mobile)) {
			AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
			// The flag key is the mobile number, the date as yyyy-MM-dd and "_notitied", so it is
			// recorded separately for each number and day.
			analyticsTracker.put(mobile + "_" + todayDate() + "_notitied", true);
		}
	}

	final String todayDate() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}
}
