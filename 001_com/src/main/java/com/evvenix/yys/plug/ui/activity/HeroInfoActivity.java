/*
 * Displays a hero's details as a header fragment and a body fragment, both given the launching
 * Intent's extras, inside a scroll view whose position drives the header bar's opacity. Each
 * scroll event maps the vertical offset onto an alpha from 0 to 255 over the first 185 dp.
 * updateActionBarBg clamps that alpha, stores it in mAlpha and applies it to the header
 * background. The title appears only when the header is fully opaque, and onResume reapplies the
 * stored alpha.
 */
package com.evvenix.yys.plug.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroInfoListBean;
import com.evvenix.yys.plug.listener.ScrollViewListener;
import com.evvenix.yys.plug.ui.fragment.HeroBodyFragment;
import com.evvenix.yys.plug.ui.fragment.HeroTopFragment;
import com.evvenix.yys.plug.ui.widget.MyScrollView;

/**
 * 英雄详情页
 */
public class HeroInfoActivity extends BaseActivity implements ScrollViewListener,View.OnClickListener {
    private MyScrollView pokedex_info_scrollview;
    /**
     * Zero until onCreate converts 185 dp to pixels; it is the divisor in onScrollChanged.
     */
    private int scrollViewHight = 0;
    private ImageView back;
    /**
     * 当前alpha值
     */
    private int mAlpha = 0;

    private RelativeLayout info_header_Rlayout;//头部布局
    private TextView titileTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hero_info);
        hiddenAcitonBar(); //隐藏actionbar
        // This runs before the header layout is looked up, so here it only sets mAlpha to 0; the
        // header field is still null and is skipped.
        updateActionBarBg(0);
        getSupportActionBar().setTitle("\u82f1\u96c4\u8be6\u60c5");

        initHeroFragments();//初始化fragment

        //初始化控件 监听
        pokedex_info_scrollview = (MyScrollView) findViewById(R.id.pokedex_info_scrollview);
        pokedex_info_scrollview.setScrollViewListener(this);
        //返回按钮 ，
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
        info_header_Rlayout.getBackground().setAlpha(0);//背景初始化全透明
        // Looked up again because initHeroFragments finds it only when the hero has a name; the
        // title starts hidden until the header is fully opaque.
        titileTv = (TextView) findViewById(R.id.headerTitle);
        titileTv.setVisibility(View.GONE);

        // 滚动这段距离后头部背景完全不透明
        scrollViewHight = AndroidApiUtils.DipToPixels(this, 185);

    }

    /**
     * 初始化fragment
     */
    private void initHeroFragments() {//直接往界面上丢碎片
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HeroTopFragment headerFragment = new HeroTopFragment();
        HeroBodyFragment bodyFragment = new HeroBodyFragment();
        //把传入的参数给子碎片一份
        Intent itent = getIntent();
        if (itent != null) {
            Bundle bundle = itent.getExtras();
            headerFragment.setArguments(bundle);
            bodyFragment.setArguments(bundle);
            // The "hero" extra is cast to HeroInfoListBean.HeroInfoBean; its name, when present,
            // becomes the header title text.
            HeroInfoListBean.HeroInfoBean bean = (HeroInfoListBean.HeroInfoBean) bundle.get("hero");
            if (bean.getName() != null) {
                titileTv = (TextView) findViewById(R.id.headerTitle);
                titileTv.setText(bean.getName());
            }
        }
        ft.replace(R.id.hero_info_header_container, headerFragment);
        ft.replace(R.id.hero_info_pager_container, bodyFragment);
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActionBarBg(mAlpha);
    }

    public void updateActionBarBg(int newAlpha) {
        if (newAlpha < 0) {
            newAlpha = 0;
        }

        // Clamps to the range 0 to 255, so a computed 300 is stored as 255.
        mAlpha = newAlpha > 255 ? 255 : newAlpha;
        if (info_header_Rlayout != null) {
            info_header_Rlayout.getBackground().setAlpha(mAlpha);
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
        // Uses integer math: with scrollViewHight at 555 px, a y of 111 gives 111*255/555 = 51.
        // Any y of 555 or more gives at least 255, which is clamped to full opacity and shows the
        // title.
        updateActionBarBg(y * 255 / scrollViewHight);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
