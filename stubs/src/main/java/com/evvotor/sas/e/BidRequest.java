package com.evvotor.sas.e;

import android.content.Context;

import com.evvotor.sas.SdkContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the "sas" ad-exchange SDK's bid request: the app id and the package asking.
 */
public class BidRequest {

    private final String packageName;

    private BidRequest(String packageName) {
        this.packageName = packageName;
    }

    public static BidRequest newRequest(Context context) {
        return new BidRequest(context.getPackageName());
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_id", SdkContext.app_id);
        json.put("package", packageName);
        return json;
    }
}
