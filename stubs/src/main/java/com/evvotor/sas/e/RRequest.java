package com.evvotor.sas.e;

import com.evvotor.sas.SdkException;

/**
 * Stand-in for the "sas" ad-exchange SDK's signed request. The exchange's cipher is not rebuilt:
 * encryptData refuses, so a signed request (module/RemoteApi) ends in the code's own error path
 * and nothing is sent.
 */
public class RRequest {

    private String app_id;
    private String body;
    private String data;
    private long ts;

    public RRequest(String appId, String body) {
        this.app_id = appId;
        this.body = body;
    }

    public void encryptData() throws SdkException {
        throw new SdkException("the exchange's cipher is not part of the stand-in");
    }

    public String getData() {
        return data;
    }

    public long getTs() {
        return ts;
    }
}
