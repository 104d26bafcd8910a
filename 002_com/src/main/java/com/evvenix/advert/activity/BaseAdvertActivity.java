package com.evvenix.advert.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.evvenix.advert.R;
import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.ui.BaseActivity;

/**
 * Base of the launcher's splash: a cold start (isFirstCome), so on its start BaseActivity shows the
 * splash ad through the registered advert helper when its splash switch is on, and calls
 * advertShowFinsh when the ad ends, or at once without one. Then the subclass's initAll runs, which
 * moves on to the main screen with toMain.
 */
public class BaseAdvertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFirstCome = true;
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(R.drawable.flash);
        setContentView(splash);
    }

    @Override
    public void advertShowFinsh() {
        if (isFirstCome) {
            isFirstCome = false;
            initAll();
        }
    }

    /** The splash's own start work, once the splash ad is over. */
    protected void initAll() {
    }

    /** Opens the main screen (the router's main page) in place of the splash. */
    protected void toMain() {
        if (isFinishing()) {
            return;
        }
        AppEngine.getInstance().getTopicHelper().gotoPage(this, TopicHelper.INTERNAL_PAGE_MAIN, null);
        finish();
    }
}
