package com.evvotor.sas.e;

import com.evvotor.sas.SdkException;

/**
 * Stand-in for the "sas" ad-exchange SDK's signed reply. The exchange's cipher is not rebuilt:
 * decryptData refuses.
 */
public class RResponse {

    private boolean success;
    private String message;
    private String data;
    private long ts;

    public void setData(String data) {
        this.data = data;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String decryptData() throws SdkException {
        throw new SdkException("the exchange's cipher is not part of the stand-in");
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
