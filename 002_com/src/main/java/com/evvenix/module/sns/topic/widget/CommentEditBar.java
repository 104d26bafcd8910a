package com.evvenix.module.sns.topic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;

/**
 * The comment bar of a detail page: the emoji button, the text, the more button (pictures, open
 * only to VIP users and those with VIP trial time) and the send button.
 */
public class CommentEditBar extends LinearLayout {
    private final ImageView mFaceBtn;
    private final ImageView mMoreBtn;
    private final EditText mEditText;
    private final TextView mSendBtn;

    public CommentEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.comment_edit_bar, this);
        mFaceBtn = (ImageView) findViewById(R.id.edit_bar_face);
        mMoreBtn = (ImageView) findViewById(R.id.edit_bar_more);
        mEditText = (EditText) findViewById(R.id.edit_bar_text);
        mSendBtn = (TextView) findViewById(R.id.edit_bar_send);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditHint(int hint) {
        mEditText.setHint(hint);
    }

    public ImageView getFaceBtn() {
        return mFaceBtn;
    }

    public ImageView getMoreBtn() {
        return mMoreBtn;
    }

    public TextView getSendBtn() {
        return mSendBtn;
    }

    public void setEnableMore(boolean enable) {
        mMoreBtn.setEnabled(enable);
        mMoreBtn.setAlpha(enable ? 1f : 0.4f);
    }

    public void setEditEnable(boolean enable) {
        mEditText.setEnabled(enable);
        mSendBtn.setEnabled(enable);
    }

    public void onThemeChange() {
        TypedValue value = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_2, value, this);
        ThemeUtil.setTextColor(R.attr.t_1, value, mEditText);
        ThemeUtil.setTextColor(R.attr.t_5, value, mSendBtn);
    }
}
