package com.evvenix.custom.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn without the link underline; a tap goes to the given listener (subclasses
 * may override onClick instead).
 */
public class NoLineClickSpan extends ClickableSpan {
    private final View.OnClickListener mListener;

    public NoLineClickSpan(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(widget);
        }
    }
}
