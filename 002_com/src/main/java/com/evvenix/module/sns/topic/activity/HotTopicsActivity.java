package com.evvenix.module.sns.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvenix.GlobalDefine;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.adapter.TopicAdapter;
import com.evvenix.module.sns.topic.bean.SubjectBean;
import com.evvenix.module.sns.topic.bean.SubjectListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The hot subjects of the square (dynamic.mixed_gethotdynamictopic), the square's "more hot topics";
 * a subject opens its page (TopicFilterActivity).
 */
public class HotTopicsActivity extends BaseActivity implements IRequestStatusListener {
    private GridView mGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topics);
        setActionBar();
        setTitle(R.string.hot_topics);
        mGrid = (GridView) findViewById(R.id.hot_topics_grid);
        TopicDao dao = new TopicDao();
        dao.setListener(this);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);
        dao.fetchHotTopics(params, 100, false);
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        final List<SubjectBean> subjects = bean == null ? null : ((SubjectListBean) bean).getData();
        if (subjects == null) {
            return;
        }
        mGrid.setAdapter(new TopicAdapter(this, subjects));
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HotTopicsActivity.this, TopicFilterActivity.class);
                intent.putExtra("subject_id", subjects.get(position).getId());
                intent.putExtra("game_alias", subjects.get(position).getGame_alias());
                ActivityUtils.next(HotTopicsActivity.this, intent);
            }
        });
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
