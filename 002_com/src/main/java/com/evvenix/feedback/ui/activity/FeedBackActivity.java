package com.evvenix.feedback.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.base.URLHelper;
import com.evvenix.feedback.R;
import com.evvenix.feedback.bean.FeedBackChatBean;
import com.evvenix.feedback.ui.adapter.FeedBackChatListAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The feedback chat with the service team (the feedback server, URLHelper.FEEDBACK_API_URL): the
 * user's messages and the team's answers, oldest first. The user's first message opens the
 * question, with the type chosen above the input; a message that could not be sent shows the
 * failed mark, and a tap on it sends it again.
 */
public class FeedBackActivity extends BaseActivity implements FeedBackChatListAdapter.DefineListener {
    public static final String TAG = "FeedBackActivity";
    public static final String API_LIST = "feedback.list";
    public static final String API_ADD = "feedback.add";

    private final List<FeedBackChatBean> mList = new ArrayList<FeedBackChatBean>();
    private FeedBackChatListAdapter mAdapter;
    private ListView mListView;
    private Spinner mTypeView;
    private EditText mInputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setTitle(R.string.feedback_title);
        mListView = (ListView) findViewById(R.id.feedback_list);
        mTypeView = (Spinner) findViewById(R.id.feedback_type);
        mInputView = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mInputView.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    mInputView.setText("");
                    send(content);
                }
            }
        });
        showList("", "");
        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.goBack(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        GameApiClient.cancelPost(TAG);
        super.onDestroy();
    }

    /** The adapter takes the question's type and status when made, so a new list gets a new one. */
    private void showList(String questionType, String questionStatus) {
        mAdapter = new FeedBackChatListAdapter(this, mList, questionType, questionStatus, this);
        mListView.setAdapter(mAdapter);
        mListView.setSelection(mList.size() - 1);
        // The type is chosen for the question only.
        mTypeView.setVisibility(hasQuestion() ? View.GONE : View.VISIBLE);
    }

    private boolean hasQuestion() {
        for (FeedBackChatBean bean : mList) {
            if (bean.getIs_question()) {
                return true;
            }
        }
        return false;
    }

    private void loadList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", API_LIST);
        GameApiClient.postReqWithUrl(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                List<FeedBackChatBean> unsent = new ArrayList<FeedBackChatBean>();
                for (FeedBackChatBean bean : mList) {
                    if ("failed".equals(bean.getStatus()) || "sending".equals(bean.getStatus())) {
                        unsent.add(bean);
                    }
                }
                mList.clear();
                mList.addAll(data.getJSONArray("list").toJavaList(FeedBackChatBean.class));
                mList.addAll(unsent);
                showList(data.getString("question_type"), data.getString("status"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(FeedBackActivity.this, getString(R.string.feedback_load_fail));
            }
        }, false, URLHelper.FEEDBACK_API_URL);
    }

    private void send(String content) {
        FeedBackChatBean bean = new FeedBackChatBean();
        bean.setIs_user(true);
        bean.setIs_question(!hasQuestion());
        bean.setContent(content);
        bean.setCreate_time(System.currentTimeMillis() / 1000);
        mList.add(bean);
        post(bean);
    }

    @Override
    public void reSend(FeedBackChatBean bean) {
        post(bean);
    }

    /** Sends the message; once stored, the list is loaded again with what the team answered. */
    private void post(final FeedBackChatBean bean) {
        bean.setStatus("sending");
        mAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", API_ADD);
        params.put("params[content]", bean.getContent());
        if (bean.getIs_question()) {
            params.put("params[question_type]", String.valueOf(mTypeView.getSelectedItem()));
        }
        GameApiClient.postReqWithUrl(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                bean.setStatus(null);
                loadList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bean.setStatus("failed");
                mAdapter.notifyDataSetChanged();
            }
        }, false, URLHelper.FEEDBACK_API_URL);
    }
}
