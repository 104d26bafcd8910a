package com.evvenix.module.sns.topic;

import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

/**
 * Counters the detail pages report to the server (views, shares, video plays); nothing waits for
 * the answer.
 */
public class CountDao {

    public void newsViewCount(String id, String gameAlias) {
        count("news.viewcount", id, gameAlias);
    }

    public void newsShareoutCount(String id, String gameAlias) {
        count("news.shareoutcount", id, gameAlias);
    }

    public void newsVideoPlayCount(String id, String gameAlias) {
        count("news.videoplaycount", id, gameAlias);
    }

    public void dynamicShareoutCount(String id, String gameAlias) {
        count("dynamic.shareoutcount", id, gameAlias);
    }

    private void count(String api, String id, String gameAlias) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", api);
        params.put("params[id]", id);
        params.put("params[game_alias]", gameAlias);
        GameApiClient.post(params, "CountDao", new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
