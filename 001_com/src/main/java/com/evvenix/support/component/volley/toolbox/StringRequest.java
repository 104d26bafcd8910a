package com.evvenix.support.component.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.database.NetCacheDBTask;
import com.evvenix.support.component.volley.AuthFailureError;
import com.evvenix.support.component.volley.NetworkResponse;
import com.evvenix.support.component.volley.Request;
import com.evvenix.support.component.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A form post (or a GET) whose reply is a string. A reply to a request with a cache key is written to
 * the reply cache, which GameApiClient reads.
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private final Map<String, String> mParams;
    protected final Context mContext;
    private String mCacheKey;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, Map<String, String> params, Context context) {
        super(method, url, errorListener);
        mListener = listener;
        mParams = params;
        mContext = context;
    }

    public void setmCacheKey(String cacheKey) {
        mCacheKey = cacheKey;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (getMethod() != Method.POST || mParams == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void onStart() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    protected void deliverResponse(String response) {
        if (!TextUtils.isEmpty(mCacheKey) && mContext != null) {
            NetCacheDBTask.saveCache(mCacheKey, response, mContext);
        }
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
