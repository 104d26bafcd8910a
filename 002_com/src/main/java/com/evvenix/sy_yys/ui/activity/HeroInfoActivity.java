/*
 * Shows a hero detail screen made of a top fragment and a body fragment, both given the launching
 * intent's extras. The activity listens to its custom scroll view and fades the header bar
 * background from transparent to opaque as the user scrolls down, showing the header title only
 * once the header is fully opaque. The back icon closes the screen.
 */
package com.evvenix.sy_yys.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.listener.ScrollViewListener;
import com.evvenix.sy_yys.ui.fragment.HeroBodyFragment;
import com.evvenix.sy_yys.ui.fragment.HeroTopFragment;
import com.evvenix.sy_yys.ui.widget.MyScrollView;
import com.evvenix.ui.BaseActivity;

public class HeroInfoActivity extends BaseActivity implements View.OnClickListener, ScrollViewListener {
    /**
     * Scroll distance in pixels over which the header fades in, set from 185dp in onCreate and
     * used as the divisor in onScrollChanged.
     */
    private int scrollViewHight = 0;
    /**
     * Last clamped header alpha (0 to 255), kept so onResume can reapply it.
     */
    private int mAlpha = 0;
    private MyScrollView pokedex_info_scrollview;
    private ImageView back;
    private TextView titileTv;

    private RelativeLayout info_header_Rlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_info);
        hiddenAcitonBar();
        // The header view is not looked up yet, so this call only resets mAlpha to 0.
        updateActionBarBg(0);
        getSupportActionBar().setTitle("英雄详情");
        initHeroFragments();
        pokedex_info_scrollview = (MyScrollView) findViewById(R.id.pokedex_info_scrollview);
        pokedex_info_scrollview.setScrollViewListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
        info_header_Rlayout.getBackground().setAlpha(0);
        titileTv = (TextView) findViewById(R.id.headerTitle);
        titileTv.setVisibility(View.GONE);
        scrollViewHight= AndroidApiUtils.DipToPixels(this,185);
    }

    private void initHeroFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HeroTopFragment head = new HeroTopFragment();
        HeroBodyFragment bodyFragment = new HeroBodyFragment();
        Intent intent = getIntent();
        // Both fragments get the same extras bundle, and its "hero" entry also supplies the header
        // title text.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            head.setArguments(bundle);
            bodyFragment.setArguments(bundle);
            HeroInfoListBean.HeroInfoBean bean = (HeroInfoListBean.HeroInfoBean) bundle.get("hero");
            if (bean.getName() != null) {
                titileTv = (TextView) findViewById(R.id.headerTitle);
                titileTv.setText(bean.getName());
            }
        }
        transaction.replace(R.id.hero_info_header_container, head);
        transaction.replace(R.id.hero_info_pager_container, bodyFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the header fade and title visibility from the saved alpha.
        updateActionBarBg(mAlpha);
    }

    public void updateActionBarBg(int alpha) {
        // Clamps the alpha to 0..255, because scrolling far past the fade distance gives values
        // above 255.
        mAlpha = alpha < 0 ? 0 : alpha;
        mAlpha = mAlpha > 255 ? 255 : mAlpha;
        if (info_header_Rlayout != null) {
            info_header_Rlayout.getBackground().setAlpha(mAlpha);
            // The title appears only at exactly 255, so a partly faded header has no title.
            if (mAlpha == 255) {
                titileTv.setVisibility(View.VISIBLE);
            } else {
                titileTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        info_header_Rlayout.setVisibility(View.VISIBLE);
        // header becomes fully opaque once scrolled past scrollViewHight
        updateActionBarBg(y * 255 / scrollViewHight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Closing the activity returns to the previous screen.
                finish();
                break;
        }
    }
}
