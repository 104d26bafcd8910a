/*
 * Returns a Context for the package "com.evvenix.hs", created with CONTEXT_IGNORE_SECURITY. It
 * falls back to the caller's own context when that package cannot be found.
 */
package com.evvenix.plug.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {
    private static String HS_PACKAGE_NAME = "com.evvenix.hs";

    public static Context getContextByPackName(Context context){
        Context parantContext = null;
        try {
            // Throws NameNotFoundException when the package is not installed; that case is only
            // logged.
            parantContext = context.createPackageContext(HS_PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(null == parantContext){
            parantContext = context;
        }

        return parantContext;
    }
}
