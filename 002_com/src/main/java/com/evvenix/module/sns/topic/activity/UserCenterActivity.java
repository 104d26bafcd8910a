package com.evvenix.module.sns.topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;

/**
 * A user's centre: it opens the user's home page (the user module's page, TopicHelper's external
 * page 1) for the user_id it is given, and closes.
 */
public class UserCenterActivity extends Activity {

    public static Intent createIntent(Context context, String userId) {
        return new Intent(context, UserCenterActivity.class).putExtra("user_id", userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", getIntent().getStringExtra("user_id"));
        AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, TopicHelper.EXTERNAL_PAGE_USERHOME, bundle);
        finish();
    }
}
