package com.evvenix.support.component.util;

import com.alibaba.fastjson.JSON;

/**
 * Strings: emptiness, the file name of an address, JSON to a bean.
 */
public class StringUtils {

    /** null, "" and "null" are empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /** The last path segment of an address, without its query. */
    public static String getFileNameFromUrl(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static Object parseJsonObject(String json, Class<?> type) {
        return JSON.parseObject(json, type);
    }
}
