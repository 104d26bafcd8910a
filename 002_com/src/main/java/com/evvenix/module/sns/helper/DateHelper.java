package com.evvenix.module.sns.helper;

import com.evvenix.support.component.util.DateUtils;

/**
 * Times as the detail pages show them.
 */
public class DateHelper {
    private static DateHelper sInstance;

    public static synchronized DateHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DateHelper();
        }
        return sInstance;
    }

    /** "yyyy-MM-dd HH:mm" of a time the server gives in seconds; "" for none. */
    public String dateWithNewsDetail(String time) {
        try {
            long value = Long.parseLong(time.trim());
            return DateUtils.getStandardTimeWithHour(value < 100000000000L ? value * 1000 : value);
        } catch (Exception e) {
            return time == null ? "" : time;
        }
    }
}
