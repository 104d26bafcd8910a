package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.evvenix.module.user.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

/** The account log-off's first step: what a log-off means; agreeing goes on to the phone's code. */
public class LogOffAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_log_off_agreement);
        setActionBar();
        setTitle("注销协议");
        findViewById(R.id.log_off_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.next(LogOffAgreementActivity.this, LogOffPhoneActivity.class);
                ActivityUtils.goBack(LogOffAgreementActivity.this);
            }
        });
    }
}
