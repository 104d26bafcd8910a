/*
 * Two-button dialog built from the dialog_one layout. Callers set the content, description and
 * button texts and per-button click listeners, then show it through the base class. onCreate
 * builds one shared click listener, and onViewCreated finds the views, applies the texts once and
 * attaches that listener to both buttons. Texts set after the view is created are not applied.
 */
package com.evvenix.report.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.report.R;

/**
 * 有两个按钮的dialog
 */
public class DialogOneFragment extends CommonDialogFragment {

    private TextView mContentTv;
    private TextView mDescribtionTv;
    private String mDescribtionMessage;
    private TextView mLeftButton;
    private TextView mRightButton;
    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;
    private String mLeftButtonText;
    private String mRightButtonText;
    /**
     * Single listener for both buttons; it routes by view ID to the left or right listener.
     */
    private View.OnClickListener mClickListener;

    /**
     * Called instead of the default dismiss when the left button is clicked.
     */
    public void setLeftClickListener(View.OnClickListener clickListener) {
        mLeftClickListener = clickListener;
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        mRightClickListener = clickListener;
    }

    /** A second text under the content (the content is then the dialog's title). */
    public void setDescribtionMessage(String describtionMessage) {
        mDescribtionMessage = describtionMessage;
    }

    public String getLeftButtonMessage() {
        return mLeftButtonText;
    }

    public void setLeftButtonMessage(String leftButtonText) {
        mLeftButtonText = leftButtonText;
    }

    public String getRightButtonMessage() {
        return mRightButtonText;
    }

    public void setRightButtonMessage(String rightButtonText) {
        mRightButtonText = rightButtonText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it exists before onViewCreated attaches it.
        createListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLeftButton = (TextView) view.findViewById(R.id.dialog_button_left);
        mRightButton = (TextView) view.findViewById(R.id.dialog_button_right);
        mContentTv = (TextView) view.findViewById(R.id.dialog_content);
        mDescribtionTv = (TextView) view.findViewById(R.id.dialog_describtion);
        // Texts are applied only once here, so the setters must be called before the dialog is
        // shown.
        initViewText();
        mLeftButton.setOnClickListener(mClickListener);
        mRightButton.setOnClickListener(mClickListener);
    }
    /**
     * initViewText 初始化文本
     */
    private void initViewText() {
        // Empty or null texts leave the layout's own text in place; the description view is only
        // made visible when a description is set.
        if (!TextUtils.isEmpty(mContentMessage)) {
            mContentTv.setText(mContentMessage);
        }
        if (!TextUtils.isEmpty(mDescribtionMessage)) {
            mDescribtionTv.setText(mDescribtionMessage);
            mDescribtionTv.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mLeftButtonText)) {
            mLeftButton.setText(mLeftButtonText);
        }
        if (!TextUtils.isEmpty(mRightButtonText)) {
            mRightButton.setText(mRightButtonText);
        }
    }

    /**
     * createListener
     */
    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                // A button without its own listener simply dismisses the dialog; one with a
                // listener does not dismiss, so that listener must call dismiss itself if needed.
                if (viewId == R.id.dialog_button_left) {
                    if (mLeftClickListener != null) {
                        mLeftClickListener.onClick(v);
                    } else {
                        dismiss();
                    }
                } else if (viewId == R.id.dialog_button_right) {
                    if (mRightClickListener != null) {
                        mRightClickListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            }
        };
    }
}
