/*
 * Formats millisecond times with SimpleDateFormat patterns and compares two times by calendar day,
 * all in the device's default time zone.
 */
package com.sytelin.mobileclient.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatYearMonth(long timeMillis) {
        return formatDate("yyyyMM", timeMillis);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatMillisString(String time) {
        // Null or empty input gives an empty string, and text that does not parse as a long is
        // returned unchanged instead of a date.
        String date = "";
        if (TextUtils.isEmpty(time)) {
            return date;
        }
        try {
            Long timeLong = Long.parseLong(time);
            date = formatDate("yyyy-MM-dd", timeLong);
        } catch (Exception e) {
            date = time;
        }
        return date;
    }

    public static String formatDate(String dateFormat, long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        // One Time object is reused: the first time's fields are copied out before set()
        // overwrites them with the second time.
        Time t1 = new Time();
        t1.set(timeMillis1);
        int year1 = t1.year;
        int month1 = t1.month;
        int day1 = t1.monthDay;
        t1.set(timeMillis2);
        int year2 = t1.year;
        int month2 = t1.month;
        int day2 = t1.monthDay;
        return (year1 == year2) && (month1 == month2) && (day1 == day2);
    }
}
