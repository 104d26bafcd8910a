package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.CommentDetailDataBean;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * A comment of a topic with its replies (extras comment_id, game_alias; to_user_name names the
 * reply it was opened on): dynamic.mixed_getchildrencommentslist. Back returns the row (pos).
 */
public class SecondCommentListActivity extends BaseActivity implements TopicDao.CommentsRequestListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_comments);
        setActionBar();
        String toUser = getIntent().getStringExtra("to_user_name");
        setTitle(TextUtils.isEmpty(toUser) ? getString(R.string.global_reply) : getString(R.string.global_reply) + toUser);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[commentId]", getIntent().getStringExtra("comment_id"));
        params.put("params[game_alias]", getIntent().getStringExtra("game_alias"));
        new TopicDao().getCommentList(params, 100, false, this);
    }

    @Override
    public void onSuccess(long requestCode, BaseBean bean) {
        CommentDetailDataBean detail = (CommentDetailDataBean) bean;
        if (detail == null || detail.getData() == null) {
            return;
        }
        if (detail.getData().getPost() != null) {
            new FaceImgUtil(this, (TextView) findViewById(R.id.second_comment_post),
                    detail.getData().getPost(), false).loadText();
        }
        LinearLayout replies = (LinearLayout) findViewById(R.id.second_comment_replies);
        replies.removeAllViews();
        if (detail.getData().getComments() != null) {
            for (CommentBean reply : detail.getData().getComments()) {
                TextView text = new TextView(this);
                replies.addView(text);
                new FaceImgUtil(this, text, reply, true).loadText();
            }
        }
    }

    @Override
    public void onError(VolleyError error, long requestCode) {
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", getIntent().getIntExtra("pos", -1));
        ActivityUtils.goBackWithResult(this, RESULT_OK, bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
