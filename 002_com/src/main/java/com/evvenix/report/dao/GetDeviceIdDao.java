package com.evvenix.report.dao;

import com.evvenix.base.URLHelper;
import com.evvenix.report.bean.DeviceBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/**
 * The device id of the server (report service, api device.getid) for the device's data the caller
 * gives (cpu, imei_idfa, mac, operator); the reply is a DeviceBean, reported under the request id.
 */
public class GetDeviceIdDao extends BaseDao {

    public void getDeviceIdNet(final int requestId, HashMap<String, String> params) {
        params.put("api", "device.getid");
        GameApiClient.postReqWithUrl(params, "DevInfoCollectManager", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestId);
            }

            @Override
            public void onResponse(String response) {
                mIRequestStatusListener.onSuccess(requestId, parseJsonObject(response, DeviceBean.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestId);
            }
        }, false, URLHelper.REPORT_API_URL);
    }
}
