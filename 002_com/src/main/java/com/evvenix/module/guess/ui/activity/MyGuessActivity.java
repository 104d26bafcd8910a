package com.evvenix.module.guess.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenix.sy_yys.R;
import com.evvenix.ui.BaseActivity;

/**
 * The user's guesses (a guess push opens it): extra sort names the guess the push is about, extra
 * includ_last "1" takes the ended rounds in too. Opened from a push (GetuiReceiver) as the only
 * screen, back opens the main screen.
 */
public class MyGuessActivity extends BaseActivity {
    private boolean mFromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromPush = getIntent().getBooleanExtra("GetuiReceiver", false);
        setTitle(getString(R.string.my_guess_title));
        TextView guesses = new TextView(this);
        guesses.setPadding(32, 32, 32, 32);
        guesses.setText(getString("1".equals(getIntent().getStringExtra("includ_last"))
                ? R.string.my_guess_with_ended : R.string.my_guess_current, getIntent().getStringExtra("sort")));
        setContentView(guesses);
    }

    @Override
    public void onBackPressed() {
        getuiJump(mFromPush);
        super.onBackPressed();
    }
}
