package com.evvenix.manager;

import com.evvenix.report.view.DialogOneFragment;

/**
 * Makes the app's dialogs: style 1, a message with two buttons; styles 2 and 5, a title and a
 * description (setDescribtionMessage) with two buttons.
 */
public class AnzoUiDialogManager {

    public static DialogOneFragment initDialog1() {
        return new DialogOneFragment();
    }

    public static DialogOneFragment initDialog2() {
        return new DialogOneFragment();
    }

    public static DialogOneFragment initDialog5() {
        return new DialogOneFragment();
    }
}
