package com.evvenix.module.sns.topic.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.MessageDao;
import com.evvenix.module.sns.topic.bean.TopicTip;
import com.evvenix.module.sns.topic.bean.TopicTipListBean;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's notifications (notification.mixed_list, newest first), opened from the session list:
 * who replied to what. Pull for the newest, scroll to the end for older pages (params[sort], the
 * last one's sort). A tap opens the topic at the reply's floor (the topic page's message mode), or
 * the news item (topic_type "2").
 */
public class TopicTipListActivity extends BaseActivity implements IRequestStatusListener, IPullToRefreshRetryListener {
    private PullToRefreshListView mPullRefreshListView;
    private TipAdapter mAdapter;
    private MessageDao mMessageDao;
    private TopicTipListBean mTips;
    private View mLoadingView;
    private View mRetryView;
    private String mSort = "0";
    private boolean mLoading;
    private boolean mNoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_message_list);
        getSupportActionBar().setTitle(R.string.message_notification);
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchTips("0");
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!mNoMore && mTips != null && mTips.getSize() > 0) {
                    fetchTips(mTips.getItem(mTips.getSize() - 1).getSort());
                }
            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                if (mTips != null && index >= 0 && index < mTips.getSize()) {
                    openTopic(mTips.getItem(index));
                }
            }
        });
        mAdapter = new TipAdapter(this);
        mPullRefreshListView.setAdapter(mAdapter);
        mMessageDao = new MessageDao();
        mMessageDao.setListener(this);
        fetchTips("0");
    }

    private void fetchTips(String sort) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mSort = sort;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[sort]", sort);
        mMessageDao.getTopicListTipMessages(params, 100, false);
    }

    private void openTopic(TopicTip tip) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", tip.getTopic_id());
        bundle.putString("game_alias", tip.getGame_alias());
        if ("2".equals(tip.getTopic_type())) {
            AppEngine.getInstance().getTopicHelper().gotoPage(this, TopicHelper.INTERNAL_PAGE_NEWS_DETAIL, bundle);
        } else {
            bundle.putString("from", "message");
            bundle.putString("mLastFloor", tip.getFrom_floor());
            AppEngine.getInstance().getTopicHelper().gotoPage(this, TopicHelper.INTERNAL_PAGE_TOPIC_DETAIL, bundle);
        }
    }

    @Override
    public void onStart(int requestCode) {
        if (mTips == null || !"0".equals(mSort)) {
            mPullRefreshListView.onStart(mLoadingView, mSort);
        }
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean) {
        mLoading = false;
        mPullRefreshListView.onRefreshComplete();
        if (bean == null) {
            onError(null, requestCode);
            return;
        }
        TopicTipListBean page = (TopicTipListBean) bean;
        if ("0".equals(mSort) || mTips == null) {
            mTips = page;
        } else {
            mTips.addOldData(page);
        }
        mNoMore = page.getSize() < page.getList_size() || page.getSize() == 0;
        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(this, R.drawable.no_data,
                getString(R.string.message_none)));
        if (mTips.getSize() > 0) {
            mPullRefreshListView.showFooterView();
            if (mNoMore) {
                mPullRefreshListView.showNoMoreFooterView();
            } else {
                mPullRefreshListView.showLoadMoreFooterView();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        mLoading = false;
        if (mTips == null || !"0".equals(mSort)) {
            mPullRefreshListView.onFailure(mRetryView, this, mSort);
        }
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRequestRetry() {
        fetchTips("0");
    }

    @Override
    public void onRequestLoadMoreRetry() {
        fetchTips(mSort);
    }

    /** A notification's row: who (avatar, name), what they wrote, on what of the user's, and when. */
    private class TipAdapter extends AbstractAppListAdapter<TopicTip> {

        TipAdapter(Context context) {
            super(context, new ArrayList<TopicTip>());
        }

        @Override
        public int getCount() {
            return mTips == null ? 0 : mTips.getSize();
        }

        @Override
        public TopicTip getItem(int position) {
            return mTips.getItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.topic_tip_item, parent, false);
            }
            TopicTip tip = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.tip_name);
            TextView content = (TextView) convertView.findViewById(R.id.tip_content);
            TextView target = (TextView) convertView.findViewById(R.id.tip_target);
            TextView time = (TextView) convertView.findViewById(R.id.tip_time);
            name.setText(tip.getFrom_username());
            content.setText(tip.getFrom_content());
            content.setVisibility(TextUtils.isEmpty(tip.getFrom_content()) ? View.GONE : View.VISIBLE);
            target.setText(tip.getTo_content());
            time.setText(DateUtils.newFriendlyTime(tip.getCreate_time()));
            ImageLoader.getInstance().displayImage(tip.getFrom_user_avatar(),
                    (ImageView) convertView.findViewById(R.id.tip_avatar), GlobalDefine.avatarImageOption);
            ThemeUtil.setTextColor(R.attr.t_1, name, content);
            ThemeUtil.setTextColor(R.attr.t_4, target);
            ThemeUtil.setTextColor(R.attr.t_2, time);
            ThemeUtil.setBackGroundColor(R.attr.b_1, target);
            return convertView;
        }
    }
}
