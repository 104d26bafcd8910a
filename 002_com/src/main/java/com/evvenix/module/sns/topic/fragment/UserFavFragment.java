/*
 * Loads the user's favorited topics page by page through UserUgcDao and shows them in a list.
 * onViewCreated builds the adapter and requests the first page. The dao reports back through
 * onStart, onSuccess and onError with flag 100; these append results, advance mPage and clear the
 * isFetchingData guard. Item taps open a news or topic detail screen and record the item's id in
 * the adapter. Retry callbacks from the list re-issue the request from the page kept in mPage.
 */
package com.evvenix.module.sns.topic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.UserUgcDao;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.adapter.RecommendListAdapter;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.module.sns.topic.listener.IItemClickListener;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.HashMap;
import java.util.Map;

/***
 * 个人收藏fragment
 * 
 */
public class UserFavFragment extends AbstractListFragment implements IItemClickListener, IRequestStatusListener, IPullToRefreshRetryListener
{

    public static final String TAG = "UserTopicFragment";

    /**
     * Accumulated result of every successful page. It stays null until the first reply arrives,
     * which is how onSuccess and onStart tell the first load from later ones.
     */
    private TopicListBean mTopicListBean = null;

    private UserUgcDao mTopicDao = null;

    private RecommendListAdapter mRecommendListAdapter = null;

    /**
     * Set while a request is outstanding so initTopicList drops overlapping calls; cleared in both
     * onSuccess and onError.
     */
    private boolean isFetchingData = false;

    /**
     * Becomes false once a reply carries no items, which stops loadOldMsg from asking for further
     * pages.
     */
    private boolean hasMoreData = true;

    /**
     * Next page to request. It starts at 0 and is bumped only after a reply that added data.
     */
    private int mPage = 0;

    /**
     * Time of the last accepted item tap, used to ignore taps that come within 700 ms of it.
     */
    private long itemclickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mTopicDao = new UserUgcDao(getActivity());
        // With this fragment as listener, every request result comes back to the callbacks below.
        mTopicDao.setListener(this);
    }

    @Override
    protected void initTitle(View view)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        buildListAdapter();
        // The adapter must exist before the request, since onSuccess hands the data straight to
        // it.
        initTopicList(mPage, true);
    }

    /**
     * 获取话题列表
     */
    private void initTopicList(int page, boolean select)
    {
        // Only one request runs at a time; a call made while one is outstanding is dropped, not
        // queued.
        if (!isFetchingData)
        {
            mPullRefreshListView.showFooterView();
            isFetchingData = true;
            Map<String, String> params = new HashMap<String, String>();
            // The page sent to the server is read from mPage, while the page argument is only
            // forwarded to the dao along with the select flag.
            params.put("params[page]", mPage + "");
            params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);
            params.put("api", "user.mixed_myfavtopic");
            // Flag 100 tags this request; onSuccess and onError only update the list for replies
            // carrying that flag.
            mTopicDao.getUserTopicList(100, page, params, select);
        }
    }

    @Override
    protected void buildListAdapter()
    {
        mRecommendListAdapter = new RecommendListAdapter(getActivity());
        this.getListView().setAdapter(mRecommendListAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
            ActivityUtils.goBack(getActivity());
            return true;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadNewMsg()
    {
        // Resetting to page 0 makes the next successful reply clear the held list before
        // appending, so the list is replaced rather than extended.
        mPage = 0;
        initTopicList(mPage, false);
    }

    @Override
    protected void loadOldMsg()
    {
        // Further pages are fetched only after a first page held items and the last reply was not
        // empty.
        if (hasMoreData && mTopicListBean != null && mTopicListBean.getSize() > 0)
        {
            initTopicList(mPage, false);
        }
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id)
    {
        long curClickTime = System.currentTimeMillis();
        // Debounce example: with the last accepted tap at 1000 ms, a tap at 1500 is ignored (500 <
        // 700) and one at 1800 is accepted.
        if ((curClickTime - itemclickTime) >= 700)
        {
            itemclickTime = curClickTime;
            gotoDetailPage(position);
        }

    }

    private void gotoDetailPage(int position)
    {
        TopicBean topicBean = (TopicBean) getList().getData().get(position);
        if (topicBean != null)
        {
            Log.d(TAG, "type:" + topicBean.getType());
            // Type "2" is a news item; any other type is a topic.
            Intent intent = new Intent(getActivity(),
                    "2".equals(topicBean.getType()) ? NewsDetailActivity.class : TopicDetailActivity.class);
            intent.putExtra("topic_id", topicBean.getId());
            intent.putExtra("pos", position);
            intent.putExtra("game_alias", topicBean.getGame_alias());
            ActivityUtils.next(getActivity(), intent, 201);
            // Types "4" and "gdt" are recorded through addAdvertStatus; every other type goes
            // through addTopicStatus.
            if ("4".equals(topicBean.getType()) || "gdt".equals(topicBean.getType()))
            {
                mRecommendListAdapter.addAdvertStatus(topicBean.getId());
            } else
            {
                mRecommendListAdapter.addTopicStatus(topicBean.getId());
            }
            // The adapter is redrawn 500 ms later rather than at once, so the rows reflect the
            // status just recorded.
            mPullRefreshListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mRecommendListAdapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    @Override
    public TopicListBean getList()
    {
        return mTopicListBean;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int flag, BaseBean result)
    {
        // The guard is cleared first so a later request can proceed even if this reply is null or
        // fails to apply.
        isFetchingData = false;
        if (result == null)
        {
            mPullRefreshListView.onRefreshComplete();
            return;
        }
        switch (flag)
        {
        case 100:
            try
            {
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.removeFooter();

                // A null held list marks the first reply: the empty view is installed only here,
                // and the reply object itself becomes the held list.
                if (mTopicListBean == null)
                {
                    if (ThemeUtil.isNight())
                    {
                        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.square_no_attention_night, "收藏些什么吧\n为了那一瞬间的触动", 0));
                    } else
                    {

                        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.square_no_attention, "收藏些什么吧\n为了那一瞬间的触动", 0));
                    }
                    mTopicListBean = (TopicListBean) result;

                    // A first reply without a data list leaves hasMoreData false. An empty list
                    // still sets it true, but loadOldMsg's size check then blocks paging.
                    if (mTopicListBean != null && mTopicListBean.getData() != null)
                    {
                        mRecommendListAdapter.setDataList(mTopicListBean.getData());
                        mPage++;
                        hasMoreData = true;
                    } else
                    {
                        hasMoreData = false;
                    }

                } else
                {
                    TopicListBean temp = (TopicListBean) result;
                    // For later replies, a missing or empty data list ends paging; otherwise the
                    // items are appended. For example, after loadNewMsg resets mPage to 0, the
                    // held list is cleared, the reply's items are added and mPage becomes 1.
                    if (temp != null && temp.getData() != null && !temp.getData().isEmpty())
                    {
                        if (mPage == 0)
                        {
                            mTopicListBean.getData().clear();
                        }
                        if (!temp.getData().isEmpty())
                        {
                            mTopicListBean.getData().addAll(temp.getData());
                            mRecommendListAdapter.setDataList(mTopicListBean.getData());
                            mPage++;
                        }
                        hasMoreData = true;
                    } else
                    {
                        hasMoreData = false;
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                mPullRefreshListView.onFailure(mRetryView, this, mPage);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onStart(int flag)
    {
        switch (flag)
        {
        case 100:
            // The loading view appears only while nothing is held yet; later page loads rely on
            // the footer shown in initTopicList.
            if (mTopicListBean == null)
            {
                if (mPage > 0)
                {
                    mPullRefreshListView.showFooterView();
                }
                mPullRefreshListView.onStart(mLoadingView, mPage);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onError(VolleyError error, int flag)
    {
        // The guard and the list's refresh state are reset for any flag, but only flag 100 shows
        // the retry view.
        isFetchingData = false;
        mPullRefreshListView.onRefreshComplete();
        mPullRefreshListView.removeFooter();
        switch (flag)
        {
        case 100:
            mPullRefreshListView.onFailure(mRetryView, this, mPage);
            break;
        default:
            break;
        }
    }

    /**
     * Delete, up, down, comment and attention callbacks are accepted but do nothing in this list.
     */
    @Override
    public void onTopicDelClick(int position)
    {
    }

    @Override
    public void onTopicUpClick(View v, int position, boolean isUp)
    {
    }

    @Override
    public void onTopicDownClick(int position, boolean isDown)
    {
    }

    @Override
    public void onTopicCommentClick(int position)
    {
    }

    @Override
    public void onTopicItemClick(int position)
    {
        // Unlike gotoDetailPage, this path sends the item's topic id rather than its id, through a
        // Bundle, and adds is_up only for topics.
        TopicBean data = (TopicBean) getList().getData().get(position);
        if (data != null)
        {
            Bundle bundle = new Bundle();
            if ("2".equals(data.getType()))
            {
                bundle.putString("topic_id", data.getTopic_id());
                bundle.putString("game_alias", data.getGame_alias());
                ActivityUtils.next(getActivity(), NewsDetailActivity.class, bundle);
            } else
            {
                bundle.putBoolean("is_up", true);
                bundle.putString("topic_id", data.getTopic_id());
                ActivityUtils.next(getActivity(), TopicDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onAttention(int position, int attention, View view)
    {
    }

    @Override
    public void onRequestRetry()
    {
        // A full retry restarts from page 0, so the held list is cleared when the reply arrives.
        // The 1 reaches only the dao; the server page parameter comes from mPage and is 0.
        mPage = 0;
        initTopicList(1, false);
    }

    @Override
    public void onRequestLoadMoreRetry()
    {
        // With nothing held yet, a load-more retry starts over at page 0. Otherwise it re-requests
        // the page that failed, since mPage advances only on success.
        if (mTopicListBean == null)
        {
            mPage = 0;
        }
        initTopicList(mPage, false);
    }

    @Override
    public void onUserAvatarClick(int position)
    {
        Bundle bundle = new Bundle();
        // The position indexes the held list directly, and that row's user id is handed to
        // gotoExternalPage.
        bundle.putString("user_id", ((TopicBean) mTopicListBean.getData().get(position)).getUser_id());
        AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 1, bundle);

    }
    

    public void onThemeChanged()
    {
        // Rows are redrawn after the base theme change so they pick up the new theme.
        super.onThemeChange();
        if (mRecommendListAdapter != null)
        {
            mRecommendListAdapter.notifyDataSetChanged();
        }
    }

}
