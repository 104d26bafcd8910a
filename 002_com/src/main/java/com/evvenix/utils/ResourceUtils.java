package com.evvenix.utils;

import android.content.Context;

/**
 * Resources of the app found by name (0 when there is none).
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return identifier(context, name, "style");
    }

    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
