package com.evvenix.support.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.evvenix.bean.Params;

/**
 * The app's confirmation dialog: a title, a message and up to three buttons (one without text is
 * left out). A button answers the listener set on it, else the screen that asked
 * (ISimpleDialogListener: the target fragment, else the activity) with the request code and the
 * Params the dialog carries, and closes the dialog.
 */
public class SimpleDialogFragment extends DialogFragment {
    private static final String TAG = "simple_dialog";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive_button";
    private static final String ARG_NEGATIVE = "negative_button";
    private static final String ARG_NEUTRAL = "neutral_button";
    private static final String ARG_REQUEST_CODE = "request_code";
    private static final String ARG_PARAMS = "params";
    private ISimpleDialogListener mListener;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    public void setDialogListener(ISimpleDialogListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getCharSequence(ARG_TITLE))
                .setMessage(args.getCharSequence(ARG_MESSAGE));
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(which);
            }
        };
        if (!TextUtils.isEmpty(args.getCharSequence(ARG_POSITIVE))) {
            builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), answer);
        }
        if (!TextUtils.isEmpty(args.getCharSequence(ARG_NEGATIVE))) {
            builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), answer);
        }
        if (!TextUtils.isEmpty(args.getCharSequence(ARG_NEUTRAL))) {
            builder.setNeutralButton(args.getCharSequence(ARG_NEUTRAL), answer);
        }
        return builder.create();
    }

    private void answer(int which) {
        ISimpleDialogListener listener = getDialogListener();
        if (listener == null) {
            return;
        }
        int requestCode = getTargetFragment() != null ? getTargetRequestCode()
                : getArguments().getInt(ARG_REQUEST_CODE);
        Params params = (Params) getArguments().getSerializable(ARG_PARAMS);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onPositiveButtonClicked(requestCode, params);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.onNegativeButtonClicked(requestCode, params);
        } else {
            listener.onNeutralButtonClicked(requestCode, params);
        }
    }

    private ISimpleDialogListener getDialogListener() {
        if (mListener != null) {
            return mListener;
        }
        if (getTargetFragment() instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) getTargetFragment();
        }
        if (getActivity() instanceof ISimpleDialogListener) {
            return (ISimpleDialogListener) getActivity();
        }
        return null;
    }

    public static class SimpleDialogBuilder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private final Bundle mArgs = new Bundle();
        private Fragment mTargetFragment;
        private int mRequestCode;

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(int titleId) {
            mArgs.putCharSequence(ARG_TITLE, mContext.getText(titleId));
            return this;
        }

        public SimpleDialogBuilder setMessage(int messageId) {
            return setMessage(mContext.getText(messageId));
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            mArgs.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int textId) {
            mArgs.putCharSequence(ARG_POSITIVE, mContext.getText(textId));
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int textId) {
            mArgs.putCharSequence(ARG_NEGATIVE, mContext.getText(textId));
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
            mArgs.putCharSequence(ARG_POSITIVE, text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
            mArgs.putCharSequence(ARG_NEGATIVE, text);
            return this;
        }

        public SimpleDialogBuilder setParams(Params params) {
            mArgs.putSerializable(ARG_PARAMS, params);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mArgs.putInt(ARG_REQUEST_CODE, requestCode);
            return this;
        }

        public SimpleDialogBuilder setNeutralButtonText(CharSequence text) {
            mArgs.putCharSequence(ARG_NEUTRAL, text);
            return this;
        }

        /** The fragment that the buttons answer, with the request code they give. */
        public SimpleDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
            mTargetFragment = fragment;
            mRequestCode = requestCode;
            return this;
        }

        public SimpleDialogFragment create() {
            SimpleDialogFragment dialog = new SimpleDialogFragment();
            dialog.setArguments(new Bundle(mArgs));
            if (mTargetFragment != null) {
                dialog.setTargetFragment(mTargetFragment, mRequestCode);
            }
            return dialog;
        }

        /** Shows the dialog in place of one of these dialogs still open. */
        public SimpleDialogFragment showOnly(SimpleDialogFragment dialog) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment shown = mFragmentManager.findFragmentByTag(TAG);
            if (shown != null) {
                transaction.remove(shown);
            }
            dialog.show(transaction, TAG);
            return dialog;
        }

        public SimpleDialogFragment show() {
            return showOnly(create());
        }

        public SimpleDialogFragment showAllowingStateLoss() {
            SimpleDialogFragment dialog = create();
            mFragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
            return dialog;
        }
    }
}
