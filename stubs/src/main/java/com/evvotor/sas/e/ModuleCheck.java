package com.evvotor.sas.e;

import com.evvotor.sas.ADSdk;
import com.evvotor.sas.SdkContext;

/**
 * Stand-in for the "sas" ad-exchange SDK's resource check: the app id and SDK version asking
 * (turned into JSON by util.JsonMapper).
 */
public class ModuleCheck {

    private String app_id;
    private int sdk_version;

    public static ModuleCheck create() {
        ModuleCheck check = new ModuleCheck();
        check.app_id = SdkContext.app_id;
        check.sdk_version = ADSdk.getSdkVersion();
        return check;
    }
}
