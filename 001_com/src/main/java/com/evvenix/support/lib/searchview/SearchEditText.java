package com.evvenix.support.lib.searchview;

import android.widget.EditText;

/**
 * A search box; its OnClickListener hears a tap on it.
 */
public class SearchEditText {

    public interface OnClickListener {
        void onClick(EditText searchEditText);
    }
}
