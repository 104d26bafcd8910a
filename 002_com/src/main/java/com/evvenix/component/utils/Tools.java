package com.evvenix.component.utils;

import java.util.Locale;

/**
 * Small helpers of the app's screens.
 */
public class Tools {

    public static class BaseTool {

        /** A size in bytes as the screens show it: "0B", "512B", "7.17KB", "1.50MB", "2.00GB". */
        public static String byteToString(long size) {
            String[] units = {"KB", "MB", "GB"};
            if (size < 1024) {
                return size + "B";
            }
            double value = size / 1024.0;
            int unit = 0;
            while (value >= 1024 && unit < units.length - 1) {
                value /= 1024;
                unit++;
            }
            return String.format(Locale.US, "%.2f%s", value, units[unit]);
        }
    }
}
