package com.evvenix.support.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.evvenix.bean.Params;

/**
 * A dialog with a title, a message and up to three buttons (an empty text leaves a button out),
 * made through its builder. A button tells the listener set on it, else the activity when that is
 * an ISimpleDialogListener, with the dialog's request code and Params, and closes the dialog.
 */
public class SimpleDialogFragment extends DialogFragment {
    private static final String TAG = "simple_dialog";
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositive;
    private CharSequence mNegative;
    private CharSequence mNeutral;
    private int mRequestCode;
    private Params mParams;
    private ISimpleDialogListener mListener;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager manager) {
        return new SimpleDialogBuilder(context, manager);
    }

    public void setDialogListener(ISimpleDialogListener listener) {
        mListener = listener;
    }

    private ISimpleDialogListener listener() {
        if (mListener != null) {
            return mListener;
        }
        return getActivity() instanceof ISimpleDialogListener ? (ISimpleDialogListener) getActivity() : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        builder.setMessage(mMessage);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ISimpleDialogListener listener = listener();
                if (listener != null) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        listener.onPositiveButtonClicked(mRequestCode, mParams);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        listener.onNegativeButtonClicked(mRequestCode, mParams);
                    } else {
                        listener.onNeutralButtonClicked(mRequestCode, mParams);
                    }
                }
            }
        };
        if (!TextUtils.isEmpty(mPositive)) {
            builder.setPositiveButton(mPositive, click);
        }
        if (!TextUtils.isEmpty(mNegative)) {
            builder.setNegativeButton(mNegative, click);
        }
        if (!TextUtils.isEmpty(mNeutral)) {
            builder.setNeutralButton(mNeutral, click);
        }
        return builder.create();
    }

    public static class SimpleDialogBuilder {
        private final Context mContext;
        private final FragmentManager mManager;
        private final SimpleDialogFragment mFragment = new SimpleDialogFragment();

        SimpleDialogBuilder(Context context, FragmentManager manager) {
            mContext = context;
            mManager = manager;
        }

        public SimpleDialogBuilder setTitle(int title) {
            mFragment.mTitle = mContext.getString(title);
            return this;
        }

        public SimpleDialogBuilder setMessage(int message) {
            return setMessage(mContext.getString(message));
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            mFragment.mMessage = message;
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int text) {
            return setPositiveButtonText(mContext.getString(text));
        }

        public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
            mFragment.mPositive = text;
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int text) {
            return setNegativeButtonText(mContext.getString(text));
        }

        public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
            mFragment.mNegative = text;
            return this;
        }

        public SimpleDialogBuilder setNeutralButtonText(CharSequence text) {
            mFragment.mNeutral = text;
            return this;
        }

        public SimpleDialogBuilder setParams(Params params) {
            mFragment.mParams = params;
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mFragment.mRequestCode = requestCode;
            return this;
        }

        public SimpleDialogFragment create() {
            return mFragment;
        }

        public DialogFragment show() {
            mFragment.show(mManager, TAG);
            return mFragment;
        }

        public DialogFragment showAllowingStateLoss() {
            mManager.beginTransaction().add(mFragment, TAG).commitAllowingStateLoss();
            return mFragment;
        }

        public void showOnly(SimpleDialogFragment fragment) {
            fragment.show(mManager, TAG);
        }
    }
}
