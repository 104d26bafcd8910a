package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;

/**
 * The header that shows above the content while it is pulled and while it refreshes.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private final TextView mLabel;
    private final TextView mSubLabel;
    private final ImageView mImage;
    private final View mProgress;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    LoadingLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        mLabel = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubLabel = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        mImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mProgress = findViewById(R.id.pull_to_refresh_progress);
        mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
    }

    /** Shows the texts of the state. */
    void showState(PullToRefreshBase.State state) {
        boolean refreshing = state == PullToRefreshBase.State.REFRESHING
                || state == PullToRefreshBase.State.MANUAL_REFRESHING;
        mLabel.setText(refreshing ? mRefreshingLabel
                : state == PullToRefreshBase.State.RELEASE_TO_REFRESH ? mReleaseLabel : mPullLabel);
        mProgress.setVisibility(refreshing ? VISIBLE : GONE);
        mImage.setVisibility(refreshing ? GONE : VISIBLE);
    }

    void onThemeChanged() {
        ThemeUtil.setTextColor(R.attr.t_2, mLabel, mSubLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        mPullLabel = label;
        mLabel.setText(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        mReleaseLabel = label;
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }
}
