package com.evvenix.support.component.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists show them. The server gives times in seconds (milliseconds are taken too).
 */
public class DateUtils {

    /** "刚刚", "n分钟前", "n小时前", then the date ("MM-dd", other years "yyyy-MM-dd"). */
    public static String newFriendlyTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        }
        return format(sameYear(date) ? "MM-dd" : "yyyy-MM-dd", date);
    }

    /** A chat message's time: "HH:mm" today, else with the date. */
    public static String chatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        if (format("yyyyMMdd", date).equals(format("yyyyMMdd", new Date()))) {
            return format("HH:mm", date);
        }
        return format(sameYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", date);
    }

    /** "yyyy-MM-dd HH:mm" of a time in milliseconds. */
    public static String getStandardTimeWithHour(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    private static Date parse(String time) {
        try {
            long value = Long.parseLong(time.trim());
            return new Date(value < 100000000000L ? value * 1000 : value);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean sameYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
