package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
 * Reports a content or a comment: the page shows what is reported (extras report_name,
 * report_title, report_content and imagesize, its pictures), the user picks a reason and submits
 * (report.add with params[type], params[targetId] and params[reason]).
 */
public class ReporterActivity extends BaseActivity implements IRequestStatusListener {
    private static final int CODE_REPORT = 100;
    private RadioGroup mReasons;
    private TopicDao mTopicDao;
    private boolean mSending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporter);
        setActionBar();
        setTitle(getString(R.string.report));
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        String name = getIntent().getStringExtra("report_name");
        String title = getIntent().getStringExtra("report_title");
        String content = getIntent().getStringExtra("report_content");
        int images = getIntent().getIntExtra("imagesize", 0);
        StringBuilder target = new StringBuilder(name == null ? "" : name).append("：");
        target.append(TextUtils.isEmpty(content) ? (title == null ? "" : title) : content);
        if (images > 0) {
            target.append(getString(R.string.report_images, images));
        }
        ((TextView) findViewById(R.id.report_target)).setText(target);
        mReasons = (RadioGroup) findViewById(R.id.report_reasons);
        for (String reason : getResources().getStringArray(R.array.report_reasons)) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            mReasons.addView(button);
        }
        findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        RadioButton reason = (RadioButton) findViewById(mReasons.getCheckedRadioButtonId());
        if (reason == null) {
            ToastUtil.showToast(this, getString(R.string.report_choose_reason));
            return;
        }
        if (mSending) {
            return;
        }
        mSending = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[type]", getIntent().getStringExtra("type"));
        params.put("params[targetId]", getIntent().getStringExtra("targetId"));
        params.put("params[reason]", reason.getText().toString());
        mTopicDao.sendReport(params, CODE_REPORT);
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int requestType, BaseBean bean) {
        mSending = false;
        if (bean != null && "200".equals(bean.getCode())) {
            ToastUtil.showToast(this, getString(R.string.report_done));
            finish();
        }
    }

    @Override
    public void onError(VolleyError error, int requestType) {
        mSending = false;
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
