package com.evvenix.module.sns.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.bean.BaseBean;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.TopicSearchActivity;
import com.evvenix.module.sns.topic.bean.TopicLabelListBean;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.viewpagerindicator.TabPageIndicator;
import com.evvenix.ui.BaseFragment;
import com.evvenix.ui.TabRefreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The recommend tab of the main screen: one NewsListFragment page per tag of the server
 * (tag.mixed_list, the first page at position 0), under a row of the tags' names with the search
 * (TopicSearchActivity). A failed load shows a retry text, and a network that comes back loads them
 * again.
 */
public class NewsTabFragment extends BaseFragment implements IRequestStatusListener {
    public static final String TAG = "NewsTabFragment";
    private static final int CODE_TAGS = 100;
    private TopicDao mTopicDao;
    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    private TextView mRetry;
    private final ArrayList<Fragment> mPages = new ArrayList<Fragment>();
    private String[] mTitles;
    private boolean mFetching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_tab, container, false);
        mPager = (ViewPager) mView.findViewById(R.id.news_tab_pager);
        mIndicator = (TabPageIndicator) mView.findViewById(R.id.news_tab_indicator);
        mRetry = (TextView) mView.findViewById(R.id.news_tab_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchTags();
            }
        });
        mView.findViewById(R.id.news_tab_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TopicSearchActivity.class));
            }
        });
        if (!mPages.isEmpty()) {
            mPager.setOffscreenPageLimit(1);
            mPager.setAdapter(new GameFragmentPagerAdapter(getChildFragmentManager(), mPages, mTitles));
            mIndicator.setViewPager(mPager);
        }
        fetchTags();
        return mView;
    }

    private void fetchTags() {
        if (!mFetching && mPages.isEmpty()) {
            mFetching = true;
            mRetry.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[game_alias]", GlobalDefine.APP_NAME);
            mTopicDao.getTopicLabelsList(params, CODE_TAGS, false);
        }
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        mFetching = false;
        if (!isAdded()) {
            return;
        }
        List<TopicLabelListBean.TopicLabelBean> tags = bean == null ? null : ((TopicLabelListBean) bean).getData();
        if (tags == null || tags.isEmpty()) {
            mRetry.setVisibility(View.VISIBLE);
            return;
        }
        String[] titles = new String[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            Bundle args = new Bundle();
            args.putString("id", tags.get(i).getId());
            args.putInt("pos", i);
            args.putString("game_alias", GlobalDefine.APP_NAME);
            NewsListFragment page = new NewsListFragment();
            page.setArguments(args);
            mPages.add(page);
            titles[i] = tags.get(i).getName();
        }
        mTitles = titles;
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(new GameFragmentPagerAdapter(getChildFragmentManager(), mPages, titles));
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onError(VolleyError error, int requestType) {
        mFetching = false;
        if (isAdded()) {
            mRetry.setVisibility(View.VISIBLE);
        }
    }

    /** The tab was tapped again: the page shown reloads. */
    public void refreshCurrentTab() {
        if (!mPages.isEmpty()) {
            ((TabRefreshable) mPages.get(mPager.getCurrentItem())).refreshCurrentTab();
        }
    }

    public void onThemeChanged() {
        for (Fragment page : mPages) {
            if (page.getView() != null) {
                ((NewsListFragment) page).onThemeChange();
            }
        }
    }

    public void onNetworkChanged() {
        if (NetworkUtils.isConnect(getActivity())) {
            fetchTags();
        }
    }

    /** The main screen's share reaches the tab; the tab itself has nothing to share. */
    public ShareContentModel getShareContent(ShareEnum.PlatformType type) {
        return null;
    }

    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType type) {
    }
}
