/*
 * Shows one hero's details as a header fragment and a body fragment, both given the Intent extras
 * that carry the "hero" bean. As the page scrolls, onScrollChanged maps the vertical offset to an
 * alpha from 0 to 255 and applies it to the header bar's background, so the bar starts transparent
 * and turns fully opaque after scrollViewHight pixels. The back button finishes the activity.
 */
package com.evvenix.yys.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.listener.ScrollViewListener;
import com.evvenix.yys.ui.fragment.HeroBodyFragment;
import com.evvenix.yys.ui.fragment.HeroTopFragment;
import com.evvenix.yys.ui.widget.MyScrollView;

/**
 * @ClassName: HeroInfoActivity
 * @Description: 英雄详情
 */
public class HeroInfoActivity extends BaseActivity implements ScrollViewListener, View.OnClickListener {
    private MyScrollView pokedex_info_scrollview;
    private RelativeLayout info_header_Rlayout;
    private ImageView back;
    /**
     * Scroll distance in pixels at which the header background reaches alpha 255; it stays 0 until
     * onCreate sets it.
     */
    private int scrollViewHight = 0;
    /**
     * Last alpha applied to the header background, always kept within 0..255 by updateActionBarBg.
     */
    private int mAlpha = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_info);
        hiddenAcitonBar();
        // info_header_Rlayout has not been looked up yet, so this call only stores mAlpha = 0; the
        // background itself is zeroed once the view is found below.
        updateActionBarBg(0);
        getSupportActionBar().setTitle("英雄详情");
        initHeroFragments();
        pokedex_info_scrollview = (MyScrollView) findViewById(R.id.pokedex_info_scrollview);
        pokedex_info_scrollview.setScrollViewListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
        // Starts the header bar fully transparent so it matches a scroll offset of 0 before any
        // scroll event arrives.
        info_header_Rlayout.getBackground().setAlpha(0);
        scrollViewHight = AndroidApiUtils.DipToPixels(this, 185);//头部背景完全不透明时的滚动距离
    }

    /**
     * Both fragments receive the same extras Bundle as arguments, so each can read the "hero" bean
     * that the list screen put under that key; replace() puts them in their containers in one
     * commit.
     */
    private void initHeroFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        HeroTopFragment headerFragment = new HeroTopFragment();
        HeroBodyFragment bodyFragment = new HeroBodyFragment();
        Intent i = getIntent();
        Bundle heroBundle;
        if (null != i) {
            heroBundle = i.getExtras();
            headerFragment.setArguments(heroBundle);
            bodyFragment.setArguments(heroBundle);
            HeroInfoListBean.HeroInfoBean bean = (HeroInfoListBean.HeroInfoBean) heroBundle.get("hero");
            if (null != bean.getName()) {
            }

        }
        ft.replace(R.id.hero_info_header_container, headerFragment);
        ft.replace(R.id.hero_info_pager_container, bodyFragment);
        ft.commit();
    }

    /**
     * Clamps the requested alpha into 0..255 before storing it, then applies it only if the header
     * view exists, so it is safe to call before onCreate has found the view.
     */
    public void updateActionBarBg(int alpha) {
        if (alpha < 0) {
            alpha = 0;
        }
        mAlpha = alpha > 255 ? 255 : alpha;
        if (null != info_header_Rlayout) {
            info_header_Rlayout.getBackground().setAlpha(mAlpha);
        }
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        info_header_Rlayout.setVisibility(View.VISIBLE);
        // Integer math maps offset to alpha: with scrollViewHight = 555 px and y = 111, 111 * 255
        // / 555 = 51; any y at or beyond 555 yields 255 or more, which updateActionBarBg clamps to
        // 255.
        updateActionBarBg(y * 255 / scrollViewHight);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
