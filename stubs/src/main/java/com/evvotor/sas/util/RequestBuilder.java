package com.evvotor.sas.util;

import com.evvotor.sas.e.ResponseCallback;

/**
 * Stand-in for the "sas" ad-exchange SDK's URL builder: it fills the macros of an ad or beacon
 * URL (position, size, key) with the request's values.
 */
public class RequestBuilder {

    public static final String WIDTH_MACRO = "{WIDTH}";
    public static final String HEIGHT_MACRO = "{HEIGHT}";
    private static final String LAT_MACRO = "{LAT}";
    private static final String LON_MACRO = "{LON}";
    private static final String KEY_MACRO = "{KEY}";

    public static String replaceMacros(String url, ResponseCallback callback) {
        return url.replace(LAT_MACRO, String.valueOf(callback.getLat()))
                .replace(LON_MACRO, String.valueOf(callback.getLon()));
    }

    public static String replaceSizeMacros(String url, ResponseCallback callback, int width, int height) {
        return replaceMacros(url, callback).replace(WIDTH_MACRO, String.valueOf(width))
                .replace(HEIGHT_MACRO, String.valueOf(height));
    }

    public static String applyKey(String url, String key) {
        return url.replace(KEY_MACRO, key);
    }

    public static String buildAdUrl(String adUrl, ResponseCallback callback) {
        return replaceMacros(adUrl, callback);
    }
}
