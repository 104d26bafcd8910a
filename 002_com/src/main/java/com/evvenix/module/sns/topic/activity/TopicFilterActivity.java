package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.SubjectBean;
import com.evvenix.module.sns.topic.bean.SubjectFullBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * A subject (topic group) of the square (extras subject_id, game_alias): its title, description
 * and count of topics (dynamic.mixed_getdynamictopicbyid).
 */
public class TopicFilterActivity extends BaseActivity implements IRequestStatusListener {
    private static final int CODE_SUBJECT = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_filter);
        setActionBar();
        TopicDao dao = new TopicDao();
        dao.setListener(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", getIntent().getStringExtra("subject_id"));
        params.put("params[game_alias]", getIntent().getStringExtra("game_alias"));
        dao.fetchTopicDetail(params, CODE_SUBJECT, false);
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        SubjectBean subject = bean == null ? null : ((SubjectFullBean) bean).getData();
        if (subject != null) {
            setTitle(subject.getTitle());
            ((TextView) findViewById(R.id.subject_desc)).setText(subject.getDesc());
            ((TextView) findViewById(R.id.subject_count)).setText(
                    getString(R.string.subject_topic_count, subject.getTopic_count()));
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
