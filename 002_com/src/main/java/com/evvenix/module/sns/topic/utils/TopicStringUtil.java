/*
 * Shortens count strings for display, using W for ten thousands and K for thousands, and returns
 * input that does not parse as a number unchanged.
 */
package com.evvenix.module.sns.topic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TopicStringUtil {
    /**
     * Values below 10000, negatives included, stay as given. Up to 989999 they become ten
     * thousands with one decimal under DecimalFormat's default half-even rounding, so 15000 gives
     * "1.5W". Larger values give "99W+".
     */
    public static String formatNum(String num) {
        try {
            int i = Integer.parseInt(num);
            if (i < 10000) {
            } else if (i < 990000) {
                num = new DecimalFormat("##0.0").format(i * 1f / 10000) + "W";
            } else {
                num = "99W+";
            }
        } catch (Exception e) {
        }

        return num;
    }

    /**
     * Truncates with FLOOR rather than rounding: 1999 scales to 1.999 and gives "1.9K", and 123456
     * scales to 12.3456 and gives "12.3W". Values below 1000 stay as given.
     */
    public static String formatNumTwo(String num) {
        try {
            long l = Long.parseLong(num);
            if (l < 1000) {
                // < 1k
            } else {
                if (l < 10000) {
                    // 1k +
                    DecimalFormat df = new DecimalFormat("##0.0");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    num = df.format(BigDecimal.valueOf(l, 3)) + "K";
                    } else {
                    // 10000 +
                    DecimalFormat df = new DecimalFormat("##0.0");
                    df.setRoundingMode(RoundingMode.FLOOR);
                    num = df.format(BigDecimal.valueOf(l, 4)) + "W";
                    }
                }

        } catch (Exception e) {
        }

        return num;
    }

}
