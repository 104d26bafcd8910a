package com.evvenix.support.component.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Utils {

    /** Puts the text on the clipboard. */
    public static void copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
