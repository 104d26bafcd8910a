package com.evvenix.corelib.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evvenix.corelib.R;

/**
 * The first-run guide over a screen (extra type: 0 the user's, 1 the game's, else the
 * recommendations'): a tap closes it, and it is marked seen ("1" in preferences guide_game), so it
 * shows once.
 */
public class GuideAcitity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int type = getIntent().getIntExtra("type", 2);
        TextView guide = new TextView(this);
        guide.setGravity(Gravity.CENTER);
        guide.setBackgroundColor(0xB0000000);
        guide.setTextColor(0xFFFFFFFF);
        guide.setText(type == 0 ? R.string.guide_user : type == 1 ? R.string.guide_game : R.string.guide_recommend);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = type == 0 ? "userGuide" : type == 1 ? "gameGuide" : "recommedGuide";
                SharedPreferences sp = getSharedPreferences("guide_game", MODE_PRIVATE);
                sp.edit().putString(key, "1").apply();
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            }
        });
        setContentView(guide);
    }
}
