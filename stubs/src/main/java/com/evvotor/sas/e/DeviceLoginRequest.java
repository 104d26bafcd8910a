package com.evvotor.sas.e;

import com.evvotor.sas.CodeLabelPair;
import com.evvotor.sas.SdkContext;

/**
 * Stand-in for the "sas" ad-exchange SDK's device-login report: the app id and the error, if any
 * (turned into JSON by util.JsonMapper).
 */
public class DeviceLoginRequest {

    private String app_id;
    private String error;

    public static DeviceLoginRequest create(CodeLabelPair error) {
        DeviceLoginRequest request = new DeviceLoginRequest();
        request.app_id = SdkContext.app_id;
        request.error = error == null ? null : error.toString();
        return request;
    }
}
