package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.module.user.R;
import com.evvenix.module.user.bean.AccountSafeBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

/**
 * The account log-off's safety check (extra "accountSafe", what the phone code's check found): one
 * row per item; next goes on to the assets left on the account.
 */
public class LogOffCheckFifthSafeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_check_unregist_enable);
        hiddenAcitonBar();
        ((TextView) findViewById(R.id.tv_check_tips)).setText(R.string.log_off_safe_tips);
        findViewById(R.id.ll_account_property).setVisibility(View.GONE);
        LinearLayout safeLayout = (LinearLayout) findViewById(R.id.ll_account_safe);
        AccountSafeBean accountSafe = (AccountSafeBean) getIntent().getSerializableExtra("accountSafe");
        if (accountSafe != null && accountSafe.getList() != null) {
            for (AccountSafeBean.SafeItem item : accountSafe.getList()) {
                View itemView = View.inflate(this, R.layout.user_item_check_unregist_enable, null);
                ((TextView) itemView.findViewById(R.id.tv_item_desc)).setText(item.getDesc());
                ((TextView) itemView.findViewById(R.id.tv_status)).setText(item.getStatus());
                safeLayout.addView(itemView);
            }
        }
        TextView next = (TextView) findViewById(R.id.submitBtn);
        next.setText(R.string.log_off_next);
        next.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            ActivityUtils.next(this, LogOffCheckPropertyActivity.class);
        }
        finish();
    }
}
