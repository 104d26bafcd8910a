package com.evvenix.support.component.html;

/**
 * Text checks of the html helpers.
 */
public class TextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
