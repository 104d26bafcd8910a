package com.evvenix.support.component.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

/**
 * Opens and closes screens.
 */
public class ActivityUtils {

    public static void next(Activity activity, Class<?> cls) {
        next(activity, cls, null, -1);
    }

    public static void next(Activity activity, Class<?> cls, Bundle bundle) {
        next(activity, cls, bundle, -1);
    }

    /** With a request code of 0 or more the screen is started for a result. */
    public static void next(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        next(activity, intent, requestCode);
    }

    /** Opens the screen of that class name. */
    public static void next(Activity activity, String className, Bundle bundle) {
        Intent intent = new Intent().setClassName(activity, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        next(activity, intent, -1);
    }

    public static void next(Activity activity, Intent intent) {
        next(activity, intent, -1);
    }

    public static void next(Activity activity, Intent intent, int requestCode) {
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Opens the screen with the view as the shared element of the transition of that name. */
    public static void nextWithTransition(Activity activity, Intent intent, View shared, String transitionName) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shared, transitionName);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /** The same for the screen of that class name; a name that is not a class does nothing. */
    public static void nextWithTransition(Activity activity, String className, Bundle bundle, View shared,
                                          String transitionName) {
        try {
            Intent intent = new Intent(activity, Class.forName(className));
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            nextWithTransition(activity, intent, shared, transitionName);
        } catch (ClassNotFoundException e) {
            LogTool.e("ActivityUtils", "no screen " + className);
        }
    }

    public static void goBack(Activity activity) {
        activity.finish();
    }

    public static void goBackWithResult(Activity activity, int resultCode, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }
}
