/*
 * getGuideTagList posts the caller's parameters to the "guidedata.taglist" API through
 * GameApiClient. It reports start, success and failure to the inherited mIRequestStatusListener.
 * Each callback carries the caller's requestCode, so one listener can tell concurrent requests
 * apart.
 */
package com.evvenix.viewtemplet.ui;

import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.viewtemplet.bean.GuideTagBean;

import java.util.HashMap;

/**
 * 标签大全
 */

public class GuideDataTagListDao extends BaseDao {
    public void getGuideTagList(HashMap<String, String> map, final int requestCode, final boolean readCache) {
        // The caller's map is modified in place by gaining the "api" key, so it must be non-null
        // and mutable.
        map.put("api", "guidedata.taglist");
        String api = "guidedata.taglist";

        GameApiClient.post(map, api, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // onSuccess fires only for a parsed response whose code is "200". An unparsable
                // response or any other code is reported through onError.
                GuideTagBean data = (GuideTagBean) parseJsonObject(response, GuideTagBean.class);
                if (data != null && "200".equals(data.getCode())) {
                    if (mIRequestStatusListener != null) {
                        mIRequestStatusListener.onSuccess(requestCode, data);
                    }
                } else if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onError(new VolleyError(response), requestCode);
                }
            }

            @Override
            public void onStart() {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onStart(requestCode);
                }
            }
        }, new Response.ErrorListener() {
            // Transport failures reach the same onError callback as unparsable or non-200
            // responses. Each callback fires only when a listener is set.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mIRequestStatusListener != null) {
                    mIRequestStatusListener.onError(error, requestCode);
                }
            }
        }, readCache, new String[0]);
    }
}
