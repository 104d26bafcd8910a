package com.evvenix.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the search screens.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
