package com.evvenix.module.sns.topic.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evvenix.module.sns.topic.widget.CommentToolBarLayout;

/**
 * Shows the comment bar's panel (emoji or pictures) in place of the keyboard.
 */
public class ToolbarLayoutUtils {

    public static void showSmileyPicker(Activity activity, CommentToolBarLayout toolBarLayout, View mainView,
                                        boolean keyboardShown) {
        if (keyboardShown) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
        }
        toolBarLayout.setVisibility(View.VISIBLE);
    }
}
