/*
 * Handles a date chosen in a picker: it shows the date on the tapped TextView as year/month/day
 * and, depending on the target code given at construction, parses the same date into the
 * activity's start or end date. Target 1 writes startDate, target 2 writes endDate, and any other
 * value only updates the text.
 */
package com.sytelin.mobileclient.ui.activity.flow;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.sytelin.mobileclient.ui.widget.DateChangeListener;
import com.sytelin.mobileclient.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class DatePickListener implements DateChangeListener{
	
	/**
	 * Selects which activity field receives the parsed date; it is set once by the constructor.
	 */
	private int target = 0;
	final AppFlowSeqActivity activity;

	public DatePickListener(AppFlowSeqActivity activity, int target) {
		this.activity = activity;
		this.target = target;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onDateSet(View view, int year, int monthOfYear, int dayOfMonth) {
		TextView textView = (TextView) view;
		StringBuilder date = new StringBuilder();
		// monthOfYear is zero-based, so one is added; month index 0 and day 5 display as "1" and
		// "5", with no zero padding.
		date.append(year).append("/").append(monthOfYear + 1).append("/")
				.append(dayOfMonth);
		textView.setText(date.toString());

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		// Month and day are padded to two digits so the string matches yyyyMMdd; month index 0 and
		// day 5 become "01" and "05".
		String formatMonth = (monthOfYear + 1) < 10 ? "0" + String.valueOf((monthOfYear + 1)) : String.valueOf((monthOfYear + 1));
		String formatDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
		String dateStr = new StringBuilder().append(String.valueOf(year)).append(formatMonth).append(formatDay).toString();
		LogUtil.d(AppFlowSeqActivity.TAG, "dateStr = "+ dateStr);
		if(target == 1){
			try {
				// A parse failure is only logged, so the previous startDate stays in place.
				activity.startDate = formatter.parse(dateStr);
			} catch (ParseException e) {
				LogUtil.d(AppFlowSeqActivity.TAG, e.toString());
			}
		}
		if(target == 2){
			try {
				activity.endDate = formatter.parse(dateStr);
			} catch (ParseException e) {
				LogUtil.d(AppFlowSeqActivity.TAG, e.toString());
			}
		}
	}
}
