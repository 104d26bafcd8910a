package com.evvenix.module.sns.topic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.TopicSearchActivity;
import com.evvenix.module.sns.topic.activity.TopicSendActivity;
import com.evvenix.ui.BaseFragment;
import com.evvenix.ui.TabRefreshable;

import java.util.ArrayList;

/**
 * The square tab of the main screen: a bar with the search (TopicSearchActivity) and the post
 * button (TopicSendActivity, request 200; signed out, the sign-in page first, request 805), over
 * the square's pages (the hot posts, SquareHotFragment). The results the main screen hands on go to
 * the pages.
 */
public class SquareFragment extends BaseFragment {
    private static final int REQUEST_SEND = 200;
    private static final int REQUEST_LOGIN_SEND = 805;
    private final ArrayList<Fragment> mPages = new ArrayList<Fragment>();
    private ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_square, container, false);
        mPager = (ViewPager) mView.findViewById(R.id.square_pager);
        mPages.clear();
        mPages.add(new SquareHotFragment());
        mPager.setAdapter(new GameFragmentPagerAdapter(getChildFragmentManager(), mPages,
                new String[]{getString(R.string.square_hot)}));
        mView.findViewById(R.id.square_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TopicSearchActivity.class));
            }
        });
        mView.findViewById(R.id.square_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    startActivityForResult(new Intent(getActivity(), TopicSendActivity.class), REQUEST_SEND);
                } else {
                    AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(getActivity(),
                            TopicHelper.EXTERNAL_PAGE_LOGIN, null, REQUEST_LOGIN_SEND);
                }
            }
        });
        return mView;
    }

    /** The tab was tapped again: the page shown reloads. */
    public void refreshCurrentTab() {
        if (mPager != null && mPager.getCurrentItem() < mPages.size()) {
            ((TabRefreshable) mPages.get(mPager.getCurrentItem())).refreshCurrentTab();
        }
    }

    public void onThemeChanged() {
        if (mView == null) {
            return;
        }
        ThemeUtil.setBackGroundColor(R.attr.b_10, mView.findViewById(R.id.square_title_bar));
        for (Fragment page : mPages) {
            if (page.getView() != null) {
                ((SquareHotFragment) page).onThemeChanged();
            }
        }
    }

    public void onNetworkChanged() {
        for (Fragment page : mPages) {
            if (page.getView() != null) {
                ((SquareHotFragment) page).onNetworkChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment page : mPages) {
            if (page.isAdded()) {
                page.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
        }
    }
}
