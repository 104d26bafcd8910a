package com.evvenix.support.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A message with a positive and a negative button; the listener hears which was tapped, with the
 * request code. Made and shown by its builder.
 */
public class SimpleDialogFragment extends DialogFragment {
    private ISimpleDialogListener mListener;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager manager) {
        return new SimpleDialogBuilder(manager);
    }

    public void setDialogListener(ISimpleDialogListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int requestCode = args.getInt("request_code");
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getCharSequence("message"))
                .setPositiveButton(args.getString("positive"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onPositiveButtonClicked(requestCode, null);
                        }
                    }
                })
                .setNegativeButton(args.getString("negative"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onNegativeButtonClicked(requestCode, null);
                        }
                    }
                }).create();
    }

    public static class SimpleDialogBuilder {
        private final FragmentManager mManager;
        private final Bundle mArgs = new Bundle();

        SimpleDialogBuilder(FragmentManager manager) {
            mManager = manager;
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            mArgs.putCharSequence("message", message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(String text) {
            mArgs.putString("positive", text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(String text) {
            mArgs.putString("negative", text);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mArgs.putInt("request_code", requestCode);
            return this;
        }

        /** Shows the dialog (also after the activity saved its state) and hands it back. */
        public DialogFragment showAllowingStateLoss() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(mArgs);
            mManager.beginTransaction().add(fragment, "simple_dialog").commitAllowingStateLoss();
            return fragment;
        }
    }
}
