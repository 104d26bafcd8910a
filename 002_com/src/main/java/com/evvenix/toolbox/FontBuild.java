package com.evvenix.toolbox;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** A text with parts coloured: build(text).setFontColor(color, part)...create(). */
public class FontBuild {
    private final SpannableString mText;

    private FontBuild(String text) {
        mText = new SpannableString(text);
    }

    public static FontBuild build(String text) {
        return new FontBuild(text);
    }

    /** Colours the first place where target stands in the text (nothing when it is not there). */
    public FontBuild setFontColor(int color, String target) {
        int start = target == null ? -1 : mText.toString().indexOf(target);
        if (start >= 0) {
            mText.setSpan(new ForegroundColorSpan(color), start, start + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableString create() {
        return mText;
    }
}
