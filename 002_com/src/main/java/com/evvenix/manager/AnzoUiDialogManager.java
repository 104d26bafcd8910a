package com.evvenix.manager;

import android.support.v4.app.FragmentActivity;

import com.evvenix.report.R;
import com.evvenix.report.view.DialogOneFragment;

/**
 * Makes the app's dialogs: style 1, a message with two buttons; styles 2 and 5, a title and a
 * description (setDescribtionMessage) with two buttons; the bind-phone notice that a post refused
 * for an account without a phone (10001) shows.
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

    public static DialogOneFragment showBindPhoneDialog(FragmentActivity activity) {
        DialogOneFragment dialog = initDialog1();
        dialog.setContentMessage(activity.getString(R.string.bind_phone_tip));
        dialog.showStyleDialog(activity);
        return dialog;
    }
}
