package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.CommentDetailDataBean;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * A comment of a topic with its replies (extras comment_id, game_alias; to_post_id and
 * to_user_name name the reply it was opened on): dynamic.mixed_getchildrencommentslist. The bar at
 * the bottom replies (dynamic.mixed_commentadd with the comment, and the reply answered if any): to
 * the reply it was opened on, or to the one last tapped, else to the comment itself. Back returns
 * the row (pos).
 */
public class SecondCommentListActivity extends BaseActivity implements TopicDao.CommentsRequestListener,
        IRequestStatusListener {
    public static final String TAG = "SecondCommentListActivity";
    private static final int CODE_LIST = 100;
    private static final int CODE_SEND = 107;
    private TopicDao mTopicDao;
    private EditText mEdit;
    private String mToPostId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_comments);
        setActionBar();
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mEdit = (EditText) findViewById(R.id.second_comment_edit);
        replyTo(getIntent().getStringExtra("to_post_id"), getIntent().getStringExtra("to_user_name"));
        findViewById(R.id.second_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        fetchList();
    }

    /** The reply answered (none: the comment itself) and the title and hint naming its author. */
    private void replyTo(String postId, String userName) {
        mToPostId = postId;
        String title = TextUtils.isEmpty(userName) ? getString(R.string.global_reply).trim()
                : getString(R.string.global_reply) + userName;
        setTitle(title);
        mEdit.setHint(title);
    }

    private void fetchList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[commentId]", getIntent().getStringExtra("comment_id"));
        params.put("params[game_alias]", getIntent().getStringExtra("game_alias"));
        mTopicDao.getCommentList(params, CODE_LIST, false, this);
    }

    private void send() {
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, TopicHelper.EXTERNAL_PAGE_LOGIN, null);
            return;
        }
        String text = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, getString(R.string.comment_empty));
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[commentId]", getIntent().getStringExtra("comment_id"));
        if (!TextUtils.isEmpty(mToPostId)) {
            params.put("params[toPostId]", mToPostId);
        }
        params.put("params[content]", text);
        params.put("params[game_alias]", getIntent().getStringExtra("game_alias"));
        mTopicDao.sendTopicComment(params, CODE_SEND, TAG);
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
            for (final CommentBean reply : detail.getData().getComments()) {
                TextView text = new TextView(this);
                replies.addView(text);
                new FaceImgUtil(this, text, reply, true).loadText();
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyTo(reply.getId(), reply.getUser_name());
                    }
                });
            }
        }
    }

    @Override
    public void onError(VolleyError error, long requestCode) {
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, BaseBean bean) {
        if (requestCode == CODE_SEND && bean != null && "200".equals(bean.getCode())) {
            mEdit.setText("");
            hideSoftInput();
            ToastUtil.showToast(this, getString(R.string.comment_send_success));
            fetchList();
        }
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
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
