/*
 * Shows a swipeable gallery of one hero's skins, chosen by the comma-separated id string in the
 * "skin_id" extra. onCreate starts SkinLoadDataTask. Its background step reads the full skin
 * catalog from GameParser and keeps the matching skins in skinlist. Back on the UI thread it
 * builds one SkinFragment per skin, then wires the pager, the dot indicator and the header texts.
 * skinlist is the shared state: its index is the page index, the dot index and the fragment index,
 * so initFragments must run before initView, which hands mlist to the adapter. The backdrop is a
 * blurred copy of the current skin's picture, with a blurred default image as fallback.
 */
package com.evvenix.yys.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.BlurHelper;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroSkinListBean;
import com.evvenix.yys.tool.GameParser;
import com.evvenix.yys.ui.fragment.SkinFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class HeroSkinActivity extends BaseActivity {
    private TextView priceTv;
    private TextView condition;
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private ImageView bgView;
    private TextView nameTv;
    private RelativeLayout info_header_Rlayout;
    private GameFragmentPagerAdapter adapter;
    private ArrayList<Fragment> mlist;
    /**
     * Holds the whole skin catalog once initdata runs; the skins to show are picked out of it by
     * id.
     */
    private List<HeroSkinListBean.HeroSkinBean> heroSkinBean = new ArrayList<HeroSkinListBean.HeroSkinBean>();
    /**
     * Skins to show, in the order of the ids in the extra; position i here is page i of the pager
     * and dot i of pointLayout.
     */
    private List<HeroSkinListBean.HeroSkinBean> skinlist = new ArrayList<HeroSkinListBean.HeroSkinBean>();

    /**
     * doInBackground runs initdata off the UI thread; onPostExecute builds the fragments and views
     * on the UI thread once skinlist is filled.
     */
    public class SkinLoadDataTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            initdata();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Fragments must exist before initView creates the pager adapter from mlist.
            initFragments();
            initView();
            super.onPostExecute(o);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heroskinactivity);
        hiddenAcitonBar();

        SkinLoadDataTask skinLoadDataTask = new SkinLoadDataTask();
        skinLoadDataTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initdata() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // If the parser returns null, skinlist stays empty and the screen shows no skins.
        heroSkinBean = GameParser.getHeroSkinjson();

        if (heroSkinBean != null) {
            String skin_id = bundle.getString("skin_id");
            String[] skin_listId = skin_id.split(",");
            // The outer loop runs over the requested ids, so their order is kept: for "12,7" skin
            // 12 becomes page 0 and skin 7 page 1, whatever the catalog order. A repeated id, or
            // several catalog entries sharing one id, each add an entry and so each get their own
            // page.
            for (String id:skin_listId) {
                for (HeroSkinListBean.HeroSkinBean heroListBean : heroSkinBean
                        ) {
                    if (heroListBean.getId().equals(id)) {
                        skinlist.add(heroListBean);
                    }
                }
            }
        }
    }

    private void initView() {
        info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
        info_header_Rlayout.getBackground().setAlpha(255);
        pointLayout = (LinearLayout) findViewById(R.id.point_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bgView = (ImageView) findViewById(R.id.skinbg);
        nameTv = (TextView) findViewById(R.id.skin_name);
        priceTv = (TextView) findViewById(R.id.skin_price);
        condition = (TextView) findViewById(R.id.condition);
        adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), mlist);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // Puts a blurred default background in place 200 ms later, unless the first skin's
        // background arrives first. An OutOfMemoryError while
        // decoding or blurring is swallowed, so the page just goes without it.
        final Runnable defaultBgRunnable = new Runnable() {
            @Override
            public void run() {
                //模糊背景
                try {
                    Drawable drawable = BlurHelper.BoxBlurFilter(AndroidApiUtils.scaleBimap(BitmapFactory.decodeResource(getResources(), R.drawable.default_skin_bg)));
                    if (bgView != null) {
                        bgView.setImageDrawable(drawable);
                    }
                } catch (OutOfMemoryError e) {

                }
            }
        };
        // The delay gives the first skin's picture a short head start; onLoadingComplete below
        // removes this runnable if that picture arrives first.
        bgView.postDelayed(defaultBgRunnable, 200);
        setOvalLayout(pointLayout, R.layout.view_pager_status_layout, R.id.ad_item_v, R.drawable.e_unselect, R.drawable.e_select);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When i is the new position, dot i gets the drawable that setOvalLayout used as
                // selectRes; every other dot gets the other drawable. The null check on the child
                // skips the loop when there is no dot for this position.
                if (pointLayout != null && pointLayout.getChildAt(position) != null) {
                    for (int i = 0; i < pointLayout.getChildCount(); i++) {
                        if (i == position) {
                            pointLayout.getChildAt(position).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.e_unselect);
                        } else {
                            pointLayout.getChildAt(i).findViewById(R.id.ad_item_v).setBackgroundResource(R.drawable.e_select);
                        }
                    }
                }

                String bg_url = skinlist.get(position).getPic_url_ossdata();
                String name = skinlist.get(position).getName();
                nameTv.setText(name);
                String strConditon = skinlist.get(position).getCondition();
                // A null condition leaves the previous page's condition text on screen rather than
                // clearing it.
                if (strConditon != null) {
                    condition.setText(strConditon);
                }
                String strPrice = skinlist.get(position).getPrice();
                // A null price or the string "0" hides the price view; any other value, such as
                // "128", is shown as it is.
                if (strPrice != null && !strPrice.equals("0")) {
                    priceTv.setText(strPrice);
                    priceTv.setVisibility(View.VISIBLE);
                } else {
                    priceTv.setVisibility(View.GONE);
                }
                // Loads the newly selected skin's picture into the backdrop through a
                // BlurTransformation of 50.
                ImageLoader.getInstance().displayImage(HeroSkinActivity.this, bg_url, bgView, GlobalDefine.emptyOption, new BlurTransformation(HeroSkinActivity.this, 50));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 gets its header and backdrop here directly instead of through onPageSelected; an
        // empty skinlist leaves only the delayed default backdrop.
        if (skinlist != null && skinlist.size() > 0) {
            viewPager.setCurrentItem(0);
            try {
                String bg_url = skinlist.get(0).getPic_url_ossdata();
                // Loads the first picture as a bitmap instead of straight into bgView, so it can
                // be blurred with BlurHelper and dropped if the user has already swiped away.
                ImageLoader.getInstance().loadImage(bg_url, GlobalDefine.emptyOption, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            // A successful load cancels the pending default backdrop; if the
                            // default already ran, this blurred picture replaces it.
                            bgView.removeCallbacks(defaultBgRunnable);
                            Drawable drawable = BlurHelper.BoxBlurFilter(bitmap);
                            // Applied only while page 0 is still shown, so it does not overwrite
                            // the backdrop of a page the user swiped to meanwhile.
                            if (viewPager.getCurrentItem() == 0) {
                                bgView.setImageDrawable(drawable);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            } catch (Exception e) {

            }

            // Same header rules as onPageSelected: a null condition leaves the layout's text, and
            // a null or "0" price hides the price view.
            String name = skinlist.get(0).getName();
            nameTv.setText(name);
            String strConditon = skinlist.get(0).getCondition();
            if (strConditon != null) {
                condition.setText(strConditon);
            }
            String strPrice = skinlist.get(0).getPrice();
            if (strPrice != null && !strPrice.equals("0")) {
                priceTv.setText(strPrice);
                priceTv.setVisibility(View.VISIBLE);
            } else {
                priceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置滑动的圆点
     *
     * @param layout
     * @param layoutId
     * @param ovalLayoutItemId
     */
    private void setOvalLayout(LinearLayout layout, int layoutId, int ovalLayoutItemId, int selectRes, int unSelectRes) {

        if (layout != null) {
            // Clears earlier dots so a repeated call does not stack a second set.
            layout.removeAllViewsInLayout();
            LayoutInflater inflater = LayoutInflater.from(this);
            // One dot per skin, each starting with unSelectRes.
            for (int i = 0; i < skinlist.size(); i++) {
                View view = inflater.inflate(layoutId, null);
                view.findViewById(ovalLayoutItemId).setBackgroundResource(unSelectRes);
                layout.addView(view);
            }
            // The first dot is marked with selectRes to match the pager's starting page 0.
            if (skinlist.size() > 0) {
                layout.getChildAt(0).findViewById(ovalLayoutItemId).setBackgroundResource(selectRes);
            }
        }
    }

    private void initFragments() {
        // A new list on each call; fragment i carries skin i's data, so the pager's page index
        // matches the skinlist index.
        mlist = new ArrayList<>();
        for (int i = 0; i < skinlist.size(); i++) {
            Fragment skinFragment = new SkinFragment();
            Bundle bundle = new Bundle();
            // The same picture URL goes in under both "iamge_data" and "img_url"; the price may be
            // null.
            bundle.putString("iamge_data", skinlist.get(i).getPic_url_ossdata());
            bundle.putString("img_url", skinlist.get(i).getPic_url_ossdata());
            bundle.putString("price", skinlist.get(i).getPrice());
            skinFragment.setArguments(bundle);
            mlist.add(skinFragment);
        }
    }
}
