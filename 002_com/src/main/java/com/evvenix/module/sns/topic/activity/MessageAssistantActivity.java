package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.MessageListBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.MessageDao;
import com.evvenix.module.sns.topic.adapter.MessageAssistantListAdapter;
import com.evvenix.module.sns.topic.listener.IMessageItemClickListener;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * The assistant's messages (the announcements, announcement.mixed_list, newest first), opened from
 * the session list: pull for the newest, scroll to the end for older pages (params[lastId], the last
 * message's id). The rows are MessageAssistantListAdapter's; their links open the app's pages.
 */
public class MessageAssistantActivity extends BaseActivity implements IRequestStatusListener,
        IMessageItemClickListener, IPullToRefreshRetryListener {
    private PullToRefreshListView mPullRefreshListView;
    private MessageAssistantListAdapter mAdapter;
    private MessageDao mMessageDao;
    private MessageListBean mMessages;
    private View mLoadingView;
    private View mRetryView;
    private String mLastId = "0";
    private boolean mLoading;
    private boolean mNoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_message_list);
        getSupportActionBar().setTitle(R.string.message_assistant);
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchMessages("0");
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!mNoMore && mMessages != null && mMessages.getSize() > 0) {
                    fetchMessages(mMessages.getItem(mMessages.getSize() - 1).getId());
                }
            }
        });
        mAdapter = new MessageAssistantListAdapter(this, this);
        mPullRefreshListView.setAdapter(mAdapter);
        mMessageDao = new MessageDao();
        mMessageDao.setListener(this);
        fetchMessages("0");
    }

    private void fetchMessages(String lastId) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mLastId = lastId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[lastId]", lastId);
        mMessageDao.getAssistantMessages(params, 100, false);
    }

    @Override
    public void onStart(int requestCode) {
        if (mMessages == null || !"0".equals(mLastId)) {
            mPullRefreshListView.onStart(mLoadingView, mLastId);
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
        MessageListBean page = (MessageListBean) bean;
        if ("0".equals(mLastId) || mMessages == null) {
            mMessages = page;
        } else {
            mMessages.addOldData(page);
        }
        mNoMore = page.getSize() < page.getList_size() || page.getSize() == 0;
        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(this, R.drawable.no_data,
                getString(R.string.message_none)));
        if (mMessages.getSize() > 0) {
            mPullRefreshListView.showFooterView();
            if (mNoMore) {
                mPullRefreshListView.showNoMoreFooterView();
            } else {
                mPullRefreshListView.showLoadMoreFooterView();
            }
        }
        mAdapter.setDataList(mMessages.getData());
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        mLoading = false;
        if (mMessages == null || !"0".equals(mLastId)) {
            mPullRefreshListView.onFailure(mRetryView, this, mLastId);
        }
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRequestRetry() {
        fetchMessages("0");
    }

    @Override
    public void onRequestLoadMoreRetry() {
        fetchMessages(mLastId);
    }

    /**
     * A message's link: "1" a topic, "3" a news item (the data is its id), "2" or "10" a web address;
     * the same types as the news banners'.
     */
    @Override
    public void onItemClick(String linkType, String linkData, String gameAlias) {
        Bundle bundle = new Bundle();
        TopicHelper helper = AppEngine.getInstance().getTopicHelper();
        if ("1".equals(linkType) || "3".equals(linkType)) {
            bundle.putString("topic_id", linkData);
            bundle.putString("game_alias", gameAlias);
            helper.gotoPage(this, "1".equals(linkType) ? TopicHelper.INTERNAL_PAGE_TOPIC_DETAIL
                    : TopicHelper.INTERNAL_PAGE_NEWS_DETAIL, bundle);
        } else if ("2".equals(linkType) || "10".equals(linkType)) {
            bundle.putString("url", linkData);
            helper.gotoExternalPage(this, TopicHelper.EXTERNAL_PAGE_WEBPLAY, bundle);
        }
    }
}
