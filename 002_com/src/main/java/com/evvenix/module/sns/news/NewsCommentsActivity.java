package com.evvenix.module.sns.news;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.listener.ITopicDetailItemClickListener;
import com.evvenix.plug.base.tools.transition.Fun1;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.ui.PullToRefreshListHelper;
import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * All comments of a news item (extras NewsId, game_alias), newest first, a page at a time
 * (news.mixed_getposts, params[page] from 0): a pull reloads, the list's end loads the next page.
 * A comment's like and its author's page work as on the news page; with menu_show the menu
 * reloads.
 */
public class NewsCommentsActivity extends BaseActivity implements IRequestStatusListener, ITopicDetailItemClickListener {
    private static final int CODE_COMMENTS = 100;
    private static final int CODE_UP = 106;
    private String mNewsId;
    private String mGameAlias;
    private int mPage;
    private boolean mFetching;
    private boolean mEnd;
    private TopicDao mTopicDao;
    private PullToRefreshListView mListView;
    private PullToRefreshListHelper mListHelper;
    private NewsCommentsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comments);
        setActionBar();
        setTitle(getString(R.string.all_comments));
        mNewsId = getIntent().getStringExtra("NewsId");
        mGameAlias = getIntent().getStringExtra("game_alias");
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mAdapter = new NewsCommentsAdapter(this, this);
        mListView.setAdapter(mAdapter);
        mListHelper = new PullToRefreshListHelper(this, mListView) {
            @Override
            public ListBean getList() {
                return null;
            }

            @Override
            public void onLoadTop() {
                fetch(0);
            }

            @Override
            public void onLoadBottom() {
                if (!mEnd) {
                    fetch(mPage + 1);
                }
            }

            @Override
            public void listViewItemClick(AdapterView parent, View view, int position, long id) {
            }
        };
        fetch(0);
    }

    private void fetch(int page) {
        if (mFetching) {
            return;
        }
        mFetching = true;
        mPage = page;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", mNewsId);
        params.put("params[page]", String.valueOf(page));
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.fetchNewsComments(params, CODE_COMMENTS, false, true);
    }

    @Override
    public void onStart(int requestType) {
        if (requestType == CODE_COMMENTS && mAdapter.getCount() == 0) {
            mListView.onStart(mListHelper.getLoadingView(), mPage);
        }
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        if (requestType != CODE_COMMENTS) {
            return;
        }
        mFetching = false;
        mListView.onRefreshComplete();
        mListView.clearEmptyView();
        TopicCommentsBean comments = (TopicCommentsBean) bean;
        if (comments == null) {
            return;
        }
        if (mPage == 0) {
            mAdapter.setDataList(comments.getData());
        } else {
            mAdapter.addDataList(comments.getData());
        }
        mEnd = comments.getData().isEmpty();
        if (mEnd) {
            mListView.showNoMoreFooterView();
        } else {
            mListView.showLoadMoreFooterView();
        }
    }

    @Override
    public void onError(VolleyError error, int requestType) {
        if (requestType == CODE_COMMENTS) {
            mFetching = false;
            if (mPage > 0) {
                mPage--;
            }
            mListView.onRefreshComplete();
            mListView.showFailedFooterView();
        }
    }

    /** The viewer opened from a comment's picture (this page has no web content to go back to). */
    public void setIsTransitionIn(boolean transitionIn) {
    }

    public void setTransitionViewFinder(Fun1<Integer, View> finder) {
        ImageTransitionUtil.setTransitionViewFinder(finder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("menu_show", false)) {
            menu.add(Menu.NONE, R.id.menu_refresh, Menu.NONE, R.string.refresh);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.goBack(this);
        } else if (item.getItemId() == R.id.menu_refresh) {
            fetch(0);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCommentUpClick(int position) {
        CommentBean comment = mAdapter.getItem(position);
        if (comment == null || !AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            return;
        }
        comment.setIs_up("1");
        int count = 0;
        try {
            count = Integer.parseInt(comment.getGood_count());
        } catch (Exception e) {
            // no count yet
        }
        comment.setGood_count(String.valueOf(count + 1));
        mAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", comment.getId());
        params.put("params[action]", "0");
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.upComment(params, CODE_UP, position, "0");
    }

    @Override
    public void onUserAvatarClick(CommentBean comment) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", comment.getUser_id());
        AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, TopicHelper.EXTERNAL_PAGE_USERHOME, bundle);
    }

    @Override
    public void onCommentItemClick(int position) {
    }

    @Override
    public void onCommentItemClick(int position, CommentBean comment, View view) {
    }

    @Override
    public void onCommentItemLongClick(int position, CommentBean comment, View view) {
    }

    @Override
    public void onSecondCommentItemClick(int position, int secondPosition) {
    }

    @Override
    public void onSecondCommentLongClick(int position, int secondPosition, CommentBean comment, View view) {
    }
}
