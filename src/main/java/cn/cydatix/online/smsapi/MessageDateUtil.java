package cn.cydatix.online.smsapi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

final class MessageDateUtil {

    /** Midnight at the start of the day that holds time. */
    protected static long getDayInMillis(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A thread's time label: "HH:mm" today, "昨天 HH:mm" yesterday, else the date and time. */
    protected static String getProperTimeString(long time) {
        String hm = format("HH:mm", time);
        long days = daysAgo(time);
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        }
        return format(isThisYear(time) ? "MM-dd" : "yyyy-MM-dd", time) + " " + hm;
    }

    /** A list row's date label: "HH:mm" today, "昨天" yesterday, else the date. */
    protected static String getProperDateString(long time) {
        long days = daysAgo(time);
        if (days == 0) {
            return format("HH:mm", time);
        } else if (days == 1) {
            return "昨天";
        }
        return format(isThisYear(time) ? "MM-dd" : "yyyy-MM-dd", time);
    }

    protected static boolean isSameMinute(long a, long b) {
        return a / 60000L == b / 60000L;
    }

    private static long daysAgo(long time) {
        return (getDayInMillis(System.currentTimeMillis()) - getDayInMillis(time)) / (24L * 60 * 60 * 1000);
    }

    private static boolean isThisYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
