package com.evvenix.module.sns.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.bean.FeedsListBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * What the rows of a list of square posts do, for the list that holds them (FeedListGeter): a post
 * opens its topic page (request 201, with its row), an ad its target; a post's up goes to the
 * server (10024, once: a post already upped only says so) and the row shows it when the server has
 * taken it. The ads placed among the posts are kept by their place (getAdvertMapFeeds).
 */
public class FeedsListHelper {
    public static final int CODE_UP = 10024;

    /** The list whose rows these are. */
    public interface FeedListGeter {
        FeedsListBean getList();

        List<FeedsBean> getFeeds();
    }

    private final Activity mActivity;
    private final FeedListGeter mGeter;
    private final TopicDao mTopicDao;
    private final SparseArray<AdvertDetailBean> mAdvertMapFeeds = new SparseArray<AdvertDetailBean>();
    private int mCurPos;

    public FeedsListHelper(Activity activity, FeedListGeter geter, TopicDao topicDao) {
        mActivity = activity;
        mGeter = geter;
        mTopicDao = topicDao;
    }

    public SparseArray<AdvertDetailBean> getAdvertMapFeeds() {
        return mAdvertMapFeeds;
    }

    /** The row of the last up sent. */
    public int getCurPos() {
        return mCurPos;
    }

    private FeedsBean feed(int pos) {
        List<FeedsBean> feeds = mGeter.getList() == null ? null : mGeter.getFeeds();
        return feeds != null && pos >= 0 && pos < feeds.size() ? feeds.get(pos) : null;
    }

    /** A row was tapped: a post opens its topic page, an ad its target. */
    public void onItemClick(int pos) {
        FeedsBean feed = feed(pos);
        if (feed == null) {
            return;
        }
        if (feed.isAdvert()) {
            AdvertDetailBean advert = mAdvertMapFeeds.get(pos);
            if (advert != null) {
                new AdvertManager(mActivity).goToAdvertDetail(mActivity, advert);
            }
            return;
        }
        Intent intent = new Intent(mActivity, TopicDetailActivity.class);
        intent.putExtra("topic_id", feed.getId());
        intent.putExtra("pos", pos);
        intent.putExtra("game_alias", feed.getGame_alias());
        ActivityUtils.next(mActivity, intent, 201);
    }

    /** A post's author was tapped: the author's page. */
    public void onUserClick(int pos) {
        FeedsBean feed = feed(pos);
        if (feed != null && !feed.isAdvert()) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", feed.getUser_id());
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, TopicHelper.EXTERNAL_PAGE_USERHOME, bundle);
        }
    }

    /** The up of a row: signed out, the sign-in page opens. */
    public void onUpClick(int pos) {
        FeedsBean feed = feed(pos);
        if (feed == null || feed.isAdvert()) {
            return;
        }
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, TopicHelper.EXTERNAL_PAGE_LOGIN, null);
        } else if ("1".equals(feed.getIs_up())) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.feed_up_already));
        } else {
            mCurPos = pos;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[id]", feed.getId());
            params.put("params[action]", String.valueOf(TopicDao.ACTION_UP));
            params.put("params[cancel]", "0");
            params.put("params[game_alias]", feed.getGame_alias());
            mTopicDao.upTopic(params, CODE_UP, pos, TopicDao.ACTION_UP);
        }
    }

    /** The post of that id is upped (the user signed in to up it). */
    public void activityOnUpItem(String topicId) {
        List<FeedsBean> feeds = mGeter.getList() == null ? null : mGeter.getFeeds();
        for (int i = 0; feeds != null && topicId != null && i < feeds.size(); i++) {
            if (!feeds.get(i).isAdvert() && topicId.equals(feeds.get(i).getId())) {
                onUpClick(i);
                return;
            }
        }
    }

    /** The server took an up (the reply of 10024): its row shows it. */
    public void updateListViewItem(BaseBean response) {
        if (!"200".equals(response.getCode()) || !(response.getParams() instanceof TopicDao.ActionParam)) {
            return;
        }
        TopicDao.ActionParam param = (TopicDao.ActionParam) response.getParams();
        FeedsBean feed = feed(param.pos);
        if (feed != null && param.action == TopicDao.ACTION_UP) {
            feed.setIs_up("1");
            feed.setGood_count(String.valueOf(count(feed.getGood_count()) + 1));
        }
    }

    /** The counts and the user's up of a post, as the server has them. */
    public void updateActionsToItem(int pos, TopicActionBean actionBean) {
        FeedsBean feed = feed(pos);
        if (feed != null && actionBean != null && actionBean.getData() != null) {
            feed.setGood_count(actionBean.getData().getGood_count());
            feed.setComment_count(actionBean.getData().getComment_count());
            feed.setIs_up(actionBean.getData().had_good() ? "1" : "0");
        }
    }

    private static int count(String count) {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }
}
