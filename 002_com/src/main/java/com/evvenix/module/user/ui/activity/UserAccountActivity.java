package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.UserInfoHelper;
import com.evvenix.module.user.R;
import com.evvenix.ui.BaseActivity;

/** The signed-in account's bindings: the phone and the QQ it is bound to. */
public class UserAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        setActionBar();
        setTitle(getString(R.string.user_account_title));
        UserInfoHelper helper = AppEngine.getInstance().getUserInfoHelper();
        show(R.id.account_phone, helper.getUserPhone());
        show(R.id.account_qq, helper.getUserQQ());
    }

    private void show(int id, String value) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? getString(R.string.user_not_bound) : value);
    }
}
