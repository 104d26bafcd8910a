package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.FeedsListHelper;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.adapter.FeedsListAdapter;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.bean.FeedsListBean;
import com.evvenix.module.sns.topic.bean.SubjectBean;
import com.evvenix.module.sns.topic.bean.SubjectFullBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * A subject (topic group) of the square (extras subject_id, game_alias): its title, description
 * and count of topics (dynamic.mixed_getdynamictopicbyid) over its hot posts
 * (dynamic.mixed_gethotlist), which open and up as the square's do.
 */
public class TopicFilterActivity extends BaseActivity implements IRequestStatusListener,
        FeedsListHelper.FeedListGeter {
    private static final int CODE_SUBJECT = 100;
    private static final int CODE_FEEDS = 101;
    private FeedsListBean mFeeds;
    private FeedsListHelper mHelper;
    private FeedsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_filter);
        setActionBar();
        TopicDao dao = new TopicDao();
        dao.setListener(this);
        ListView list = (ListView) findViewById(R.id.subject_feeds);
        list.addHeaderView(getLayoutInflater().inflate(R.layout.header_topic_filter, list, false), null, false);
        mHelper = new FeedsListHelper(this, this, dao);
        mAdapter = new FeedsListAdapter(this, mHelper);
        list.setAdapter(mAdapter);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", getIntent().getStringExtra("subject_id"));
        params.put("params[game_alias]", getIntent().getStringExtra("game_alias"));
        dao.fetchTopicDetail(params, CODE_SUBJECT, false);
        HashMap<String, String> feeds = new HashMap<String, String>();
        feeds.put("params[dynamicTopicId]", getIntent().getStringExtra("subject_id"));
        feeds.put("params[game_alias]", getIntent().getStringExtra("game_alias"));
        feeds.put("params[sort]", "0");
        dao.getHotFeedsList(feeds, CODE_FEEDS, false);
    }

    @Override
    public FeedsListBean getList() {
        return mFeeds;
    }

    @Override
    public List<FeedsBean> getFeeds() {
        return mFeeds.getData();
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        if (bean == null) {
            return;
        }
        if (requestType == CODE_SUBJECT) {
            SubjectBean subject = ((SubjectFullBean) bean).getData();
            if (subject != null) {
                setTitle(subject.getTitle());
                ((TextView) findViewById(R.id.subject_desc)).setText(subject.getDesc());
                ((TextView) findViewById(R.id.subject_count)).setText(
                        getString(R.string.subject_topic_count, subject.getTopic_count()));
            }
        } else if (requestType == CODE_FEEDS) {
            mFeeds = (FeedsListBean) bean;
            mAdapter.setDataList(mFeeds.getData());
            findViewById(R.id.subject_feeds_empty).setVisibility(mFeeds.getSize() == 0 ? View.VISIBLE : View.GONE);
        } else if (requestType == FeedsListHelper.CODE_UP) {
            mHelper.updateListViewItem(bean);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(VolleyError error, int requestType) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.goBack(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
