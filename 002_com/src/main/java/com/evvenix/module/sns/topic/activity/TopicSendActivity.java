package com.evvenix.module.sns.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.evvenix.GlobalDefine;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.HashMap;

/**
 * Posts a topic to the square: its text (dynamic.mixed_add); a post taken closes the page with
 * RESULT_OK and a result intent (the square reloads on it).
 */
public class TopicSendActivity extends BaseActivity implements IRequestStatusListener {
    public static final String TAG = "TopicSendActivity";
    private static final int CODE_SEND = 100;
    private EditText mContent;
    private TopicDao mTopicDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_send);
        setActionBar();
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mContent = (EditText) findViewById(R.id.topic_send_content);
        findViewById(R.id.topic_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(TopicSendActivity.this, getString(R.string.comment_empty));
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("params[content]", text);
                params.put("params[game_alias]", GlobalDefine.APP_NAME);
                mTopicDao.sendTopic(params, CODE_SEND);
            }
        });
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        if (bean != null && "200".equals(bean.getCode())) {
            setResult(RESULT_OK, new Intent());
            finish();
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
