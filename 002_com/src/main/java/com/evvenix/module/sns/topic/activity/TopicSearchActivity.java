/*
 * Searches topics by a typed keyword and shows the results in a pull-to-refresh list that loads
 * further pages when the bottom is reached. A search tap stores the trimmed keyword, resets the
 * page to 0 and clears the held result, then searchTopic sends the keyword and page through
 * TopicDao with request id 100. TopicDao reports back through onStart, onSuccess and onError on
 * this activity, which update the list footers and either replace or append to mTopicListBean. The
 * inner helper supplies the load-top, load-bottom and item-click handling, and it shares mPage and
 * mTopicListBean with the activity.
 */
package com.evvenix.module.sns.topic.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evvenix.MtaAgent;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.adapter.NewsSearchListAdapter;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.ui.PullToRefreshListHelper;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

public class TopicSearchActivity extends BaseActivity implements View.OnClickListener, IRequestStatusListener,
        IPullToRefreshRetryListener {

    private ImageView mBackBtn;

    private ImageView mSearchBtn;

    private ClearEditText mClearEditText;

    protected PullToRefreshListView mPullRefreshListView;

    private NewsSearchListAdapter mTopicSearchListAdapter;

    /**
     * Results for the current keyword: null until the first response after a search arrives, and
     * later pages are appended into its data list.
     */
    private TopicListBean mTopicListBean = null;

    private TopicDao mTopicDao = null;

    private TopicSearchListHelper mListHelper;

    /**
     * Zero-based page index sent as params[page]; it is raised by bottom loads, lowered again on a
     * failed load, and reset to 0 by a new search, a top load or a retry.
     */
    protected int mPage = 0;

    /**
     * Trimmed keyword of the last accepted search; searchTopic sends nothing while it is empty.
     */
    private String mSearchKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_topic_search);
        mTopicDao = new TopicDao();
        // The listener is set before any request can be made, so every callback for request id 100
        // reaches this activity.
        mTopicDao.setListener(this);
        this.hiddenAcitonBar();
        initTitle();
        // This must follow initTitle, because mClearEditText is only assigned there.
        SmileyPickerUtility.showKeyBoard(mClearEditText);
        initList();
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_3, findViewById(R.id.root_view));

        ThemeUtil.setBackGroundColor(R.attr.b_10, findViewById(R.id.header_search_layout));
        ThemeUtil.setTextColor(R.attr.t_16, mClearEditText);

        // Guarded because the adapter and the list view are only created in initList.
        if (mTopicSearchListAdapter != null) {
            mTopicSearchListAdapter.notifyDataSetChanged();
        }
        if (mPullRefreshListView != null) {
            mPullRefreshListView.onThemeChanged();
        }
    }

    private void initTitle() {
        mBackBtn = (ImageView) findViewById(R.id.back);
        mSearchBtn = (ImageView) findViewById(R.id.search);
        mClearEditText = (ClearEditText) findViewById(R.id.search_edittext);
        mBackBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
    }

    private void initList() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Pull gestures are turned off on the list; paging runs through the helper's load
        // callbacks and the retry listener instead.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshListView.setOnPullRefreshRetryListener(this);
        mTopicSearchListAdapter = new NewsSearchListAdapter(this);
        mPullRefreshListView.setAdapter(mTopicSearchListAdapter);
        // The helper is built last, after the adapter has been attached to the list it wraps.
        mListHelper = new TopicSearchListHelper(this, mPullRefreshListView);
    }

    @Override
    public void onSuccess(int requestId, BaseBean baseBean) {

        // A null bean ends the refresh and drops the footer without touching the current results.
        if (baseBean == null) {
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.removeFooter();
            return;
        }

        mPullRefreshListView.addFooter(this);
        switch (requestId) {
            case 100:
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(this,
                        getString(R.string.search_topic_empty)));
                // A null holder means this is the first response after a search, so the bean
                // itself becomes the list. For example, 5 items with a list_size of 10 is
                // non-empty and smaller than list_size, so the no-more footer is shown.
                if (mTopicListBean == null) {
                    mTopicListBean = (TopicListBean) baseBean;
                    if (mTopicListBean != null && mTopicListBean.getData() != null) {
                        mTopicSearchListAdapter.setDataList(mTopicListBean.getData(), mSearchKey);
                        mPullRefreshListView.removeFooter();
                        if (mTopicListBean != null && !mTopicListBean.getData().isEmpty()
                                && mTopicListBean.getData().size() < mTopicListBean.getList_size()) {
                            mPullRefreshListView.showNoMoreFooterView();
                        }
                    }
                } else {
                    // Later responses are merged into the held bean. Page 0 replaces the old
                    // items, while higher pages are appended after them.
                    TopicListBean temp = (TopicListBean) baseBean;
                    if (temp != null && temp.getData() != null && mTopicListBean != null
                            && mTopicListBean.getData() != null) {
                        if (mPage == 0) {
                            mTopicListBean.getData().clear();
                        }
                        // An empty later page shows the no-more footer, whereas an empty page 0
                        // only removes the footer.
                        if (temp.getData().isEmpty()) {
                            if (mPage != 0) {
                                mPullRefreshListView.showNoMoreFooterView();
                            } else {
                                mPullRefreshListView.removeFooter();
                            }
                        } else {
                            if (temp.getData().size() < temp.getList_size()) {
                                mPullRefreshListView.showNoMoreFooterView();
                            }
                            mTopicListBean.getData().addAll(temp.getData());
                        }
                        mTopicSearchListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(int requestId) {
        switch (requestId) {
            case 100:
                // The loading view comes from the helper, so this callback depends on initList
                // having run.
                mPullRefreshListView.onStart(mListHelper.getLoadingView(), "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(VolleyError error, int requestId) {
        switch (requestId) {
            case 100:
                mPullRefreshListView.onFailure(mListHelper.getRetryView(), this, mPage);
                // onLoadBottom counted the failed page already; the next load asks for it again.
                if (mPage > 0) {
                    // For example, if page 2 fails, mPage drops to 1, and a load-more retry raises
                    // it back to 2, so the same page is requested again.
                    mPage--;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestRetry() {
        // A full retry starts over from the first page and replaces whatever is held.
        mPage = 0;
        searchTopic();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // With nothing loaded yet, the retry asks for page 0 again; otherwise it moves forward
        // from the page that onError lowered.
        if (mTopicListBean == null) {
            mPage = 0;
        } else {
            mPage++;
        }
        mPullRefreshListView.showFooterView();
        searchTopic();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            // The keyboard is hidden first, and finish is posted 100 ms later on the edit text,
            // after the hide request has been issued.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mClearEditText.getWindowToken(), 0);
            mClearEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else if (i == R.id.search) {
            MtaAgent.onEvent(this, "a_zybtj_common_search");
            // A blank or whitespace-only keyword only shows a toast and leaves the current results
            // and page unchanged.
            if (TextUtils.isEmpty(mClearEditText.getText().toString().trim())) {
                ToastUtil.showToast(getCurrentActivity(), getResources().getString(R.string.no_Search_key));
            } else {
                mSearchKey = mClearEditText.getText().toString().trim();
                mPage = 0;
                // Clearing the holder makes onSuccess treat the next response as a fresh list
                // instead of merging it into the old results.
                mTopicListBean = null;
                searchTopic();
                // The list jumps back to its first row so the new results are seen from the top.
                mPullRefreshListView.getRefreshableView().setSelection(0);
            }
        }
    }

    private void searchTopic() {
        // With no stored keyword, no request is sent and only the refresh indicator is ended.
        if (!TextUtils.isEmpty(mSearchKey)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[keyword]", mSearchKey);
            params.put("params[page]", String.valueOf(mPage));
            mTopicDao.searchTopics(params, 100);
        } else {
            mPullRefreshListView.onRefreshComplete();
        }
        // The keyboard is hidden on every call, whether or not a request was sent.
        hideSoftInput();
    }

    private class TopicSearchListHelper<TopicListBean> extends PullToRefreshListHelper {

        public TopicSearchListHelper(Context context, PullToRefreshListView pullToRefreshListView) {
            super(context, pullToRefreshListView);
        }

        @Override
        public ListBean getList() {
            // Hands the shared result holder to the helper base class; this may be null before the
            // first response.
            return mTopicListBean;
        }

        @Override
        public void onLoadTop() {
            // A top load restarts at page 0, and onSuccess then clears the old items before adding
            // the new ones.
            mPage = 0;
            searchTopic();
        }

        @Override
        public void onLoadBottom() {
            // Bottom loads are skipped until at least one item is held, so a bottom load never
            // requests page 1 before page 0 has returned.
            if (mTopicListBean != null && mTopicListBean.getSize() > 0) {
                mPullRefreshListView.showFooterView();
                mPage++;
                searchTopic();
            }
        }

        @Override
        public void listViewItemClick(AdapterView parent, View view, int position, long id) {
            // Only positions inside the held data list are opened, so rows past the data list's
            // end do nothing.
            if (position < mTopicListBean.getData().size()) {
                TopicBean topicBean = (TopicBean) mTopicListBean.getData().get(position);
                if (topicBean != null) {
                    Bundle data = new Bundle();
                    data.putString("topic_id", topicBean.getId());
                    // Type "2" with redirect type "8" opens the guess helper's external page using
                    // match_id. Other type "2" topics open NewsDetailActivity, and all other types
                    // open TopicDetailActivity, in each case with game_alias.
                    if ("2".equals(topicBean.getType())) {
                        if ("8".equals(topicBean.getRedirect_type())) {
                            data.putString("match_id", topicBean.getRedirect_data());
                            AppEngine.getInstance().getGuessHelper().gotoExternalPage(TopicSearchActivity.this, 2, data);
                        } else {
                            data.putString("game_alias", topicBean.getGame_alias());
                            ActivityUtils.next(TopicSearchActivity.this, NewsDetailActivity.class, data);
                        }
                    } else {
                        data.putString("game_alias", topicBean.getGame_alias());
                        ActivityUtils.next(TopicSearchActivity.this, TopicDetailActivity.class, data);
                    }

                }
            }
        }
    }
}
