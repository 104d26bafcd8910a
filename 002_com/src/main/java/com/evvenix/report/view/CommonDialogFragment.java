/*
 * Base for dialog fragments with no title bar and a transparent window background. showStyleDialog
 * or showCheckInDialog adds the fragment, onCreateDialog keeps the built dialog in mDialog, and
 * getDialog, isShowing and subclasses read it. A dismiss listener set beforehand is called after
 * the fragment's own dismiss handling.
 */
package com.evvenix.report.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

/**
 * CommonDialogFragment 通用的对话框基类
 */
public abstract class CommonDialogFragment extends DialogFragment {

    protected Dialog mDialog;
    protected FragmentActivity mFragmentActivity;
    protected String mContentMessage;

    protected DialogInterface.OnDismissListener mDismissListener;

    /**
     * showStyleDialog
     *
     * @param activity
     */
    public void showStyleDialog(FragmentActivity activity) {
        if (null != activity) {
            mFragmentActivity = activity;
            showCheckInDialog(activity.getSupportFragmentManager(), "dialogFragment");
        }
    }

    /**
     * showCheckInDialog
     *
     * @param manager manager
     * @param bsTag bsTag
     */
    public void showCheckInDialog(FragmentManager manager, String bsTag) {
        // Removing before adding in one transaction keeps a re-shown instance from being added
        // twice; commitAllowingStateLoss lets it commit after the activity saved its state, at the
        // cost of the change being lost on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(this);
        ft.add(this, bsTag);
        ft.commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before the dialog gets content, so it is set right
        // after creation.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses overriding this must call super to keep the transparent background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != mDismissListener) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public Dialog getDialog() {
        // Returns the stored dialog, so it is null until onCreateDialog has run, and isShowing
        // gives false until then.
        return mDialog;
    }

    public String getContentMessage() {
        return mContentMessage;
    }

    /**
     * 提示文字
     *
     * @param contentMessage contentMessage
     */
    public void setContentMessage(String contentMessage) {
        mContentMessage = contentMessage;
    }

    public boolean isShowing() {
        return (null != getDialog()) ? getDialog().isShowing() : false;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

}
