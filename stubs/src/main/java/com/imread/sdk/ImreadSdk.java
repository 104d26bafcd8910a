package com.imread.sdk;

import android.app.Activity;

/**
 * Stand-in for the reading SDK that the template tiles of flag "4" open (an outside service, not
 * served): opening its book store does nothing here.
 */
public class ImreadSdk {

    public static void openBookStore(Activity activity) {
    }
}
