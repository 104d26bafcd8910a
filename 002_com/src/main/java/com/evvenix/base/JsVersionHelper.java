/*
 * Stores a JS version string per package name in the "JS_VERSION_TAG" preferences file and reads
 * it back with a fallback.
 */
package com.evvenix.base;

import android.content.Context;
import android.content.SharedPreferences;

public class JsVersionHelper {

    private Context mContext;

    public JsVersionHelper(Context context) {
        this.mContext = context;
    }

    protected SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences("JS_VERSION_TAG", Context.MODE_MULTI_PROCESS);
    }

    public String getJsVersion(String packgeName, String defult) {

        String version = getSharedPreferences().getString(packgeName, null);
        // Both a missing and an empty stored value return the given default.
        return (version != null && !"".equals(version)) ? version : defult;
    }

    public boolean setJsVersion(String packgeName, String version) {

        // commit writes synchronously and returns whether the write succeeded.
        return getSharedPreferences().edit().putString(packgeName, version).commit();
    }
}
