/*
 * Process-wide singleton that turns lists of "HH:mm:ss" strings into alarm times for two reminder
 * kinds, charge and flow, and keeps exactly one AlarmManager alarm armed per kind at a time.
 * setCharTimes and setFlowTimes build a list of today's times plus tomorrow's first time, pick the
 * next one after now and arm it. The receivers then arm the next index, or on the last index call
 * the restart methods, which rebuild the list for the new day. The list index is also the
 * PendingIntent request code and is part of the action, and flow request codes are offset by 7777.
 */
package com.sytelin.mobileclient.ui.fragments.setting.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sytelin.mobileclient.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 此类用于开启/关闭话费及流量提醒
 * 
 */
public class AlarmScheduler {
	private static final String TAG = AlarmScheduler.class.getSimpleName();
	/**
	 * Created on the first call, and the Context from that first call is kept for all later
	 * scheduling.
	 */
	private static AlarmScheduler instance = null;
	private Context context;
	/**
	 * Each list holds Long epoch-millisecond values, indexed the same way as the request codes.
	 */
	private List charAlarmTimes = new ArrayList();
	private List flowAlarmTimes = new ArrayList();

	private AlarmScheduler(Context context) {
		this.context = context;
	}

	/**
	 * This method decompose date and time by {@link SimpleDateFormat}
	 */
	private long parseToMillis(String date, String time) {
		// Returns 0 when the joined text does not parse, and that 0 is stored as an alarm time
		// like any other.
		long millsecs = 0;
		// With time "08:30:00", the date and time are joined as "<today> 08:30:00" and read in the
		// default time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		try {
			millsecs = simpleDateFormat.parse(date + " " + time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millsecs;
	}

	public static AlarmScheduler getInstance(Context context) {
		if (null == instance) {
			instance = new AlarmScheduler(context);
		}
		return instance;
	}

	/**
	 * @return date yyyy-MM-dd format.
	 */
	private String todayDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}

	/**
	 * @return date yyyy-MM-dd format.
	 */
	private String tomorrowDate() {
		// Adding one day through Calendar handles month and year rollover. On failure this returns
		// null, and the later parse of "null ..." then yields 0.
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		String today = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = dateFormat.parse(todayDate());
			calendar.setTime(date);
			calendar.add(Calendar.DATE, 1);
			today = dateFormat.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return today;
	}
	
	/**
	 * store flow times with date in a {@link List}.
	 */
	private void buildFlowTimes(List timeStrings) {	
		// A null or empty list returns early and leaves the earlier strings and times in place.
		if (timeStrings == null || timeStrings.isEmpty()) {
			return;
		}
		// The strings are kept so that restartFlowAlarms can rebuild the times for a new day.
		this.flowTimeStrings=timeStrings;
		// The list is cleared before it is refilled, so repeated calls do not add up.
		flowAlarmTimes.clear();
		int total = timeStrings.size();

		long time = 0;
		for (int i = 0; i < total; i++) {
			String singleTime = (String) timeStrings.get(i);
			time = parseToMillis(todayDate(), singleTime);
			flowAlarmTimes.add(time);
		}
		// Only the i == 0 pass appends, so the list always ends as total + 1 entries. For
		// ["08:00:00","20:00:00"] it becomes [today 08:00, today 20:00, tomorrow 08:00], at
		// indexes 0 to 2.
		for (int i = 0; i < total; i++) {
			if (i == 0) {// just add tomorrow first time
				String singleTime = (String) timeStrings.get(0);
				time = parseToMillis(tomorrowDate(), singleTime);
				flowAlarmTimes.add(time);
			}
		}
	}

	/**
	 * store char times with date in a {@link List}.
	 */
	private void buildCharTimes(List timeStrings) {	
		// Same construction as buildFlowTimes, applied to the charge lists.
		if (timeStrings == null || timeStrings.isEmpty()) {
			return;
		}
		this.charTimeStrings=timeStrings;
		charAlarmTimes.clear();
		int total = timeStrings.size();

		long time = 0;
		for (int i = 0; i < total; i++) {
			String singleTime = (String) timeStrings.get(i);
			time = parseToMillis(todayDate(), singleTime);
			charAlarmTimes.add(time);
		}
		for (int i = 0; i < total; i++) {
			if (i == 0) {// just add tomorrow first time
				String singleTime = (String) timeStrings.get(0);
				time = parseToMillis(tomorrowDate(), singleTime);
				charAlarmTimes.add(time);
			}
		}
	}

	/**
	 * These are the last non-empty strings given to the build methods, and the restart methods
	 * rebuild from them.
	 */
	List charTimeStrings = new ArrayList();
	List flowTimeStrings = new ArrayList();

	/**
	 * Restart runs just after tomorrow's first time has fired, and by then that time is index 0 of
	 * the rebuilt list. So index 1 is the next time: today's 20:00 in the example, or tomorrow's
	 * time when only one string was given.
	 */
	public void restartCharAlarms() {
		buildCharTimes(charTimeStrings);
		scheduleCharAlarm(1);
	}

	public void restartFlowAlarms() {
		buildFlowTimes(flowTimeStrings);
		scheduleFlowAlarm(1);
	}
	
	/**
	 * Schedule the flow alarm at the time stored for the given request code.
	 */
	public void scheduleFlowAlarm(int flowReqCode) {
		// Any exception is printed and swallowed, including an index past the end of the list, so
		// such a call arms nothing.
		try {
			if (flowAlarmTimes == null || flowAlarmTimes.isEmpty()) {
				return;
			}
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, FlowAlarmBroadCast.class);
			// The index goes into the action, and FlowAlarmBroadCast accepts only an action equal
			// to this prefix plus its "flowReqCode" extra.
			intent.setAction("com.sytelin.mobileclient.ui.fragments.setting.logic.flow_alarm_util_"
					+ flowReqCode);
			intent.putExtra("flowReqCode", flowReqCode);
			// The last index is tomorrow's first time. It is flagged as isNextDay so the receiver
			// restarts the list instead of moving to the next index.
			if(flowReqCode==(flowAlarmTimes.size()-1)){
				intent.putExtra("isNextDay", true);
				LogUtil.d("AlarmUtil","flow isNextDay =true");
			}else{
				intent.putExtra("isNextDay", false);
				LogUtil.d("AlarmUtil","flow isNextDay =false");
			}
			
			// 流量提醒的请求码加7777，与话费提醒区分
			PendingIntent pi = PendingIntent.getBroadcast(context,
					(7777 + flowReqCode), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			LogUtil.d(TAG,
					"start flow alarm time ="
							+ flowAlarmTimes.get(flowReqCode));
			// RTC_WAKEUP uses wall-clock time. FLAG_UPDATE_CURRENT above replaces the extras of an
			// existing matching PendingIntent instead of making a second one.
			am.set(AlarmManager.RTC_WAKEUP, (Long) flowAlarmTimes
					.get(flowReqCode), pi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void scheduleCharAlarm(int charReqCode) {
		try {
			if (charAlarmTimes == null || charAlarmTimes.isEmpty()) {
				return;
			}

			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, CharAlarmBroadCast.class);
			intent.setAction("com.sytelin.mobileclient.ui.fragments.setting.logic.char_alarm_util_"
					+ charReqCode);
			intent.putExtra("charReqCode", charReqCode);
			if(charReqCode==(charAlarmTimes.size()-1)){
				intent.putExtra("isNextDay", true);
				LogUtil.d("AlarmUtil","char isNextDay =true");
			}else{
				intent.putExtra("isNextDay", false);
				LogUtil.d("AlarmUtil","char isNextDay =false");
			}
			
			// Charge alarms use the bare index as the request code, while flow alarms add 7777.
			PendingIntent pi = PendingIntent.getBroadcast(context,
					charReqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			am.set(AlarmManager.RTC_WAKEUP, (Long) charAlarmTimes.get(charReqCode),
					pi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void setFlowTimes(List flowTimeStrings){
		buildFlowTimes(flowTimeStrings);

		if (flowAlarmTimes == null || flowAlarmTimes.isEmpty()) {
			return;
		}
		// pos stays 0 when now is at or before the first time.
		int pos = 0;

		long curTime = System.currentTimeMillis();
		LogUtil.d(TAG,"flow curTime ="+curTime);
		int length = flowAlarmTimes.size();
		// Example with [08:00, 20:00, tomorrow 08:00]: at 12:00, i = 0 finds 08:00 < 12:00 <=
		// 20:00 and gives pos 1. At 22:00, i = 1 finds 20:00 < 22:00 <= tomorrow 08:00 and gives
		// pos 2, which is armed as the next-day alarm.
		for (int i = 0; i < length - 1; i++) {
			if ((curTime <= (Long) flowAlarmTimes.get(0))) {
				pos = 0;
			} else if (((Long) flowAlarmTimes.get(i) < curTime)
					&& (curTime <= (Long) flowAlarmTimes.get(i + 1))) {
				pos = i + 1;
			} else if ((curTime > (Long) flowAlarmTimes.get((length - 2)))
					&& (curTime < (Long) flowAlarmTimes.get((length - 1)))) {
				pos = length - 1;
			}
		}
		int flowReqCode = pos;
		LogUtil.d(TAG, "flowReqCode ="+flowReqCode);
		// 此时pos为pending intent 的 reqcode,标识哪个处于最前方
		
		scheduleFlowAlarm(flowReqCode);
		
	}

	public void setCharTimes(List charTimeStrings){
		buildCharTimes(charTimeStrings);

		if (charAlarmTimes == null || charAlarmTimes.isEmpty()) {
			return;
		}
		int pos = 0;

		long curTime = System.currentTimeMillis();
		LogUtil.d(TAG,"char curTime ="+curTime);
		int length = charAlarmTimes.size();
		// Same selection as setFlowTimes, applied to the charge times.
		for (int i = 0; i < length - 1; i++) {
			if ((curTime <= (Long) charAlarmTimes.get(0))) {
				pos = 0;
			} else if (((Long) charAlarmTimes.get(i) < curTime)
					&& (curTime <= (Long) charAlarmTimes.get(i + 1))) {
				pos = i + 1;
			} else if ((curTime > (Long) charAlarmTimes.get((length - 2)))
					&& (curTime < (Long) charAlarmTimes.get((length - 1)))) {
				pos = length - 1;
			}
		}

		int charReqCode = pos;
		LogUtil.d(TAG, "charReqCode ="+charReqCode);
		// 此时pos为
		// pending
		// intent
		// 的
		// reqcode
		// ,标识哪个处于最前方

		scheduleCharAlarm(charReqCode);
	}

/**
 * Cancelling needs a PendingIntent that matches the armed one: the same receiver class, action and
 * request code. Extras are not part of Intent matching.
 */
public void cancelCharAlarm(int req_code,String unique_id){
		
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, CharAlarmBroadCast.class);
		intent.setAction(unique_id);
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				req_code, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		am.cancel(pendingIntent);
		
	}

/**
 * For flow, the caller must pass the index plus 7777 as req_code to match what scheduleFlowAlarm
 * armed.
 */
public void cancelFlowAlarm(int req_code,String unique_id){
	
	AlarmManager am = (AlarmManager) context
			.getSystemService(Context.ALARM_SERVICE);
	Intent intent = new Intent(context, FlowAlarmBroadCast.class);
	intent.setAction(unique_id);
	
	PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
			req_code, intent, PendingIntent.FLAG_UPDATE_CURRENT);

	am.cancel(pendingIntent);
	
}

}
