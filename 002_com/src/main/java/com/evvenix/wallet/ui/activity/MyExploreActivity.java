package com.evvenix.wallet.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenix.sy_yys.R;
import com.evvenix.ui.BaseActivity;

/**
 * The wallet's records (the reward and exchange pushes open it): the exchanges when extra type is
 * "exchange", else the rewards. Opened from a push (GetuiReceiver) as the only screen, back opens
 * the main screen.
 */
public class MyExploreActivity extends BaseActivity {
    private boolean mFromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromPush = getIntent().getBooleanExtra("GetuiReceiver", false);
        boolean exchange = "exchange".equals(getIntent().getStringExtra("type"));
        setTitle(getString(R.string.wallet_records_title));
        TextView records = new TextView(this);
        records.setPadding(32, 32, 32, 32);
        records.setText(exchange ? R.string.wallet_records_exchange : R.string.wallet_records_reward);
        setContentView(records);
    }

    @Override
    public void onBackPressed() {
        getuiJump(mFromPush);
        super.onBackPressed();
    }
}
