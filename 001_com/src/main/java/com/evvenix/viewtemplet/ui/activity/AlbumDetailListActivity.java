/*
 * Shows an album's content as pages of AlbumDetailListFragment, choosing the flow by the API name
 * in the received ViewTemplet. For "supersubject.getheaderbyalias" it asks ViewTempletDao for the
 * tab list with request code 100. The DAO answers through onStart, onSuccess and onError, which
 * show a loading view, build the tab strip and pager, or show a retry view in attentionView. For
 * "supersubject.list" it builds a single page at once. Tabs and pages stay in step: a tab click
 * moves the pager, and a page change restyles the tabs.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.evvenix.viewtemplet.ui.fragment.AlbumDetailListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 合辑
 */
public class AlbumDetailListActivity extends BaseViewTemplet
        implements IRequestStatusListener {

    public static final String TAG = "AlbumDetailListActivity";

    private ViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragments;// Tab页面列表
    private GameFragmentPagerAdapter adapter;
    private LinearLayout menuLinerLayout;
    private LinearLayout attentionView;
    private View mLoadingView;
    private View mRetryView;
    /**
     * Sent as params[lastId] and never changed here, so every request asks from the start.
     */
    private String mLastId = "0";
    /**
     * InitTextView fills it with one flag per tab, true only for the first.
     */
    private ArrayList<Boolean> pageVist;
    /**
     * Holds the tab labels in tabList order, so index i here matches page i of the pager.
     */
    private ArrayList<TextView> textViews;
    private ViewTempletDao mViewTempletDao;
    private String alias;
    private String templetName;
    /**
     * This class's own field, which hides any inherited field of the same name inside this class;
     * it is filled from the intent extras.
     */
    private ViewTempletListBean.ViewTemplet mViewTemplet;
    /**
     * Index of the last selected page, updated on every page change.
     */
    private int currPage = 0;
    private AListViewOneBean mLabelAListViewOneBean;
    /**
     * Tab entries from the last successful request; each one gives the label, subject id and
     * optional picture for one page.
     */
    private ArrayList<AListViewOneBean.AListViewOneItemBean> tabList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_album_detail_list);
        fragments = new ArrayList<Fragment>();
        pageVist = new ArrayList<Boolean>();
        textViews = new ArrayList<TextView>();
        mViewTempletDao = new ViewTempletDao(this);
        // The activity registers itself, so the DAO's callbacks for request 100 reach onStart,
        // onSuccess and onError below.
        mViewTempletDao.setListener(this);

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            // 获取上一级的Id
            alias = extras.getString("VIEWTEMPLET_PARAM_ID");
            // 获取上一级的Detail
            mViewTemplet = extras.getParcelable("VIEWTEMPLET");
        }
        // initView must run before the branch below, which uses menuLinerLayout and mPager.
        initView();

        templetName = mViewTemplet.getViewTempletName();
        // 合辑详情页面
        if (mViewTemplet.getApi().equals("supersubject.getheaderbyalias")) {
            // The tab strip is made visible only when the template name contains "Tab"; otherwise
            // the tabs are still built but not shown from here.
            if (templetName != null && templetName.contains("Tab")) {
                menuLinerLayout.setVisibility(View.VISIBLE);
            }
            // Passing false means this first load does not use the cache.
            initAlbum(false);

        } else if (mViewTemplet.getApi().equals("supersubject.list")) {
            AlbumDetailListFragment fragment = new AlbumDetailListFragment();
            Bundle b = new Bundle();
            // This single page is keyed by the inherited id_2, title and pic, not by the alias
            // from the extras.
            b.putString("subId", id_2);
            b.putString("VIEWTEMPLET_PARAM_TITLE", title);
            b.putString("VIEWTEMPLET_PARAM_PIC", pic);
            b.putString("api", "supersubject.list");
            b.putParcelable("VIEWTEMPLET", mViewTemplet);
            fragment.setArguments(b);
            fragments.add(fragment);
            // The adapter gets no titles, so this one page has no tab label.
            adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            mPager.setAdapter(adapter);
        }
    }

    private void initView() {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        menuLinerLayout = (LinearLayout) findViewById(R.id.tab_linear);
        attentionView = (LinearLayout) findViewById(R.id.attention_view);
        // Inflated once and reused: onStart adds it to attentionView and onError removes it.
        mLoadingView =
                LayoutInflater.from(AlbumDetailListActivity.this)
                        .inflate(R.layout.global_empty_loading, null);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                ActivityUtils.goBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 获取合辑的标签列表
     */
    public void initAlbum(boolean isUseCache) {
        // The alias from the intent and the template's API name identify the album. Code 100 tags
        // the reply so the callbacks can tell it apart.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[lastId]", mLastId);
        params.put("params[alias]", alias);
        params.put("api", mViewTemplet.getApi());
        mViewTempletDao.getAListViewOneBean(params, 100, isUseCache);
    }

    /**
     * 初始化标签栏
     */
    private void InitTextView() {
        // Clearing first lets a repeated load rebuild the strip without labels left over from an
        // earlier reply.
        textViews.clear();
        pageVist.clear();
        menuLinerLayout.removeAllViews();
        TypedArray ta2 = obtainStyledAttributes(new int[] { R.attr.t_1 });
        TypedArray ta1 = obtainStyledAttributes(new int[] { R.attr.l_1 });

        if (tabList != null) {
            for (int i = 0; i < tabList.size(); i++) {

                TextView tmp = new TextView(this);
                tmp.setText(tabList.get(i).getName());
                tmp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Only the first label starts highlighted, which matches the pager's initial page
                // 0.
                ThemeUtil.setTextColor(i == 0 ? R.attr.t_7 : R.attr.t_1, tmp);
                // Each label is given the screen width divided by the tab count plus equal weight;
                // for example, 1080 px over 4 tabs gives 270 px each.
                tmp.setLayoutParams(new LinearLayout.LayoutParams(getTextWidth(), LinearLayout.LayoutParams.MATCH_PARENT,
                        1f));
                tmp.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
                textViews.add(tmp);
                menuLinerLayout.addView(tmp);

                // A divider goes only between neighbours, so n tabs get n-1 dividers. Each is 1 px
                // wide and 16 dp tall, which is 48 px at density 3.
                if (i != tabList.size() - 1) {
                    ImageView lin = new ImageView(this);
                    LinearLayout.LayoutParams linParams =
                            new LinearLayout.LayoutParams(1,
                                    (int) (16 * AndroidApiUtils.getDensity(this)));
                    lin.setLayoutParams(linParams);
                    ThemeUtil.setBackGroundResource(R.attr.l_1, lin);
                    menuLinerLayout.addView(lin);
                }
                // Each listener keeps its own index, so a click selects the matching page.
                tmp.setOnClickListener(new MyOnClickListener(i));
                boolean tmpbool = false;
                if (i == 0) {
                    tmpbool = true;
                    tmp.setBackgroundResource(com.evvenix.evvenix_viewtemplet_lib.R.drawable.templet_tab_bac);
                }
                pageVist.add(tmpbool);
            }
        }
        ta2.recycle();
        ta1.recycle();
    }

    public int getTextWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Guards against division by zero; with no tabs it returns 0.
        if (tabList != null && tabList.size() != 0) {
            return screenWidth / tabList.size();
        }
        return 0;
    }

    /**
     * 初始化Viewpager
     */
    private void InitViewPager() {

        if (tabList != null) {
            // Builds one fragment per tab in tabList order, so page i belongs to label i.
            for (int i = 0; i < tabList.size(); i++) {
                AlbumDetailListFragment fragment = new AlbumDetailListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("subId", tabList.get(i).getId());
                bundle.putString("api", "supersubject.list");
                bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
                bundle.putString("VIEWTEMPLET_PARAM_TITLE", title);

                if (tabList != null && tabList.get(i) != null) {
                    // The picture is added only when the entry has exinfo; otherwise the fragment
                    // gets no VIEWTEMPLET_PARAM_PIC.
                    if (tabList.get(i).getExinfo() != null) {
                        bundle.putString("VIEWTEMPLET_PARAM_PIC",
                                tabList.get(i).getExinfo().getPic());
                    }
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            mPager.setAdapter(adapter);
            // Setting the limit to the tab count keeps every created page alive.
            mPager.setOffscreenPageLimit(tabList.size());
            // This listener keeps the strip's highlight in step with swipes.
            mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    @Override public void onSuccess(int requestCode, BaseBean baseBean) {
        switch (requestCode) {
            case 100:
                mLabelAListViewOneBean = (AListViewOneBean) baseBean;
                if (mLabelAListViewOneBean != null) {
                    tabList = mLabelAListViewOneBean.getData();
                    // The loading or retry view is removed and hidden before the tabs are built,
                    // so it no longer covers the content.
                    if (attentionView.getChildCount() != 0) {
                        attentionView.removeAllViews();
                    }
                    attentionView.setVisibility(View.GONE);
                    // The strip is built before the pager, and both read the same tabList so their
                    // indexes line up.
                    InitTextView();
                    InitViewPager();
                }
                break;
        }
    }

    @Override public void onStart(int requestCode) {
        switch (requestCode) {
            case 100:
                // The shared mLoadingView is added here each time request 100 starts.
                attentionView.setVisibility(View.VISIBLE);
                attentionView.addView(mLoadingView);
                attentionView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
                break;
        }

    }

    @Override public void onError(VolleyError error, int requestCode) {
        switch (requestCode) {
            case 100:
                attentionView.setVisibility(View.VISIBLE);
                // A new retry view is inflated on each failure.
                mRetryView =
                        LayoutInflater.from(AlbumDetailListActivity.this)
                                .inflate(R.layout.global_retry_loading, null);
                mRetryView.setOnClickListener(new View.OnClickListener() {

                    @Override public void onClick(View v) {
                        // The container is cleared before the new request, whose onStart adds the
                        // loading view again.
                        if (attentionView.getChildCount() != 0) {
                            attentionView.removeAllViews();
                        }
                        initAlbum(false);
                    }
                });
                // The loading view is swapped for the retry view.
                attentionView.removeView(mLoadingView);
                attentionView.addView(mRetryView);
                attentionView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }

    }

    public class MyOnClickListener implements View.OnClickListener {
        /**
         * The page index that this label selects.
         */
        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override public void onClick(View v) {
            mPager.setCurrentItem(index);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override public void onPageSelected(int position) {

            if (position > currPage) {
                getTextWidth();
            } else if (position < currPage) {
                getTextWidth();
            }
            currPage = position;
            TypedArray ta1 = obtainStyledAttributes(new int[] { R.attr.t_7 });
            TypedArray ta2 = obtainStyledAttributes(new int[] { R.attr.t_1 });
            // Only the selected label gets the highlight background and t_7 colour; every other
            // label loses its background and uses t_1.
            for (int i = 0; i < textViews.size(); i++) {
                TextView one = textViews.get(i);
                if (position != i) {
                    ThemeUtil.setBackGroundResource(0, one);
                    ThemeUtil.setTextColor(R.attr.t_1, one);
                } else {
                    ThemeUtil.setBackGroundResource(R.drawable.templet_tab_bac, one);
                    ThemeUtil.setTextColor(R.attr.t_7, one);
                }
            }
            ta1.recycle();
            ta2.recycle();

        }

        @Override public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override public void onPageScrollStateChanged(int state) {
            Log.d("k", "onPageScrollStateChanged - " + state);
        }
    }

}
