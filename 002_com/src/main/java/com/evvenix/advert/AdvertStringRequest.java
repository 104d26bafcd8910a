package com.evvenix.advert;

import android.content.Context;

import com.evvenix.support.component.volley.Request;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * An ad request (a report or a beacon) whose reply is a string: a POST sends the params as its
 * form, a GET adds them to the address; the given headers go with it.
 */
public class AdvertStringRequest extends StringRequest {
    private final Map<String, String> mHeaders;

    public AdvertStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener, Map<String, String> params,
                               Context context, Map<String, String> headers) {
        super(method, method == Request.Method.GET ? withQuery(url, params) : url, listener, errorListener,
                params, context);
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders != null ? mHeaders : Collections.<String, String>emptyMap();
    }

    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            return url;
        }
        return sb.toString();
    }
}
