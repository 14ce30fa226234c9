/*
 * Logs events without waiting. Each report method maps to a fixed event type: 1 start, 2 stop, 3
 * one data value, 4 two values, 5 check, 6 exit. logEvent builds an EventRecord and inserts it
 * into EventDatabase on a new thread, so callers never wait on the database. Nothing is returned,
 * and any failure stays on that thread.
 */
package cn.cydatix.online.smsapi;

import android.content.Context;

/**
 * 事件上报引擎
 * @product SMSapi
 */
final class EventReporter {
	
	protected static void reportStart(final Context context) {
		logEvent(context, 1, null, null);
	}
	
	protected static void reportWithData(final Context context, String data) {
		// The data value is stored in the modelId field.
		logEvent(context, 3, data, null);
	}
	
	protected static void reportWithTwoData(final Context context, String data1, String data2) {
		// data1 is stored in the modelId field and data2 in the menuName field.
		logEvent(context, 4, data1, data2);
	}
	
	/**
	 * 通过开启异步线程进行数据上报
	 */
	protected static void logEvent(final Context context, final int eventType, final String modelId, final String menuName) {
		// A new Thread is started for every event, and inserts from separate calls may complete in
		// any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				EventDatabase eventDb = EventDatabase.getInstance(context);
				EventRecord eventEntity = new EventRecord(context, eventType, modelId, menuName);
				eventDb.insert2(eventEntity);
			}
		}).start();
	}
	
	protected static void reportStop(final Context context) {
		logEvent(context, 2, null, null);
	}
	
	protected static void reportCheck(final Context context) {
		logEvent(context, 5, null, null);
	}
	
	protected static void reportExit(final Context context) {
		logEvent(context, 6, null, null);
	}

}
