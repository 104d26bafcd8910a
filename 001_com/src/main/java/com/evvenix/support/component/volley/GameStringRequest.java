package com.evvenix.support.component.volley;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.support.component.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Requests to the app's api: a reply whose api code is not "200" is delivered as a VolleyError that
 * carries that code and the server's message, and is not cached.
 */
public class GameStringRequest {

    public static StringRequest createStringRequest(int method, String url, Response.Listener<String> listener,
                                                    Response.ErrorListener errorListener, Map<String, String> params,
                                                    Context context) {
        return new StringRequest(method, url, listener, errorListener, params, context) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> parsed = super.parseNetworkResponse(response);
                try {
                    JSONObject reply = JSON.parseObject(parsed.result);
                    String code = reply == null ? null : reply.getString("code");
                    if (code != null && !"200".equals(code)) {
                        return Response.error(new VolleyError(code, reply.getString("message")));
                    }
                } catch (Exception e) {
                    // not an api reply: handed on as it is
                }
                return parsed;
            }
        };
    }
}
