package com.evvenix.support.component.volley.toolbox;

import com.android.volley.Cache;
import com.evvenix.support.component.volley.NetworkResponse;

/**
 * Reads cache headers and the charset of a reply through the served Volley's parser.
 */
public class HttpHeaderParser {

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(
                new com.android.volley.NetworkResponse(response.statusCode, response.data, response.headers, false));
    }

    public static String parseCharset(NetworkResponse response) {
        return com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "UTF-8");
    }
}
