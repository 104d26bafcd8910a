/*
 * Shows a tabbed pager in which each tab holds one list, built from JSON held by the activity.
 * When isLocalDataReady() returns true, initData parses mJsonString into mListViewTwoBean.
 * initView then creates one AListViewTwoFragment per list, hands the fragments and the catalog
 * names to a GameFragmentPagerAdapter, and links a TabPageIndicator to the pager. Otherwise only
 * the layout and action bar appear.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.viewpagerindicator.TabPageIndicator;
import com.evvenix.viewtemplet.bean.AListViewTwoBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.fragment.AListViewTwoFragment;

import java.util.ArrayList;

/**
 * Tab + ListView
 */
public class AListViewTwo extends BaseViewTemplet {

    private AListViewTwoBean mListViewTwoBean;
    /**
     * Ordered to match the catalog names, so fragment i shows list i under tab title i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    @SuppressWarnings("unchecked") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vt_listviewtwo);
        setActionBar();

        // Without local data nothing else is built, and the pager is left without an adapter.
        if (isLocalDataReady()) {
            initData();
            initView();
        }
    }

    @SuppressWarnings("unchecked") private void initData() {
        try {
            mListViewTwoBean =
                    (AListViewTwoBean) GameApiClient.parseJsonObject(mJsonString,
                            AListViewTwoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked") private void initView() {
        if (mListViewTwoBean == null) {
            return;
        }

        ArrayList<String> catalogs = mListViewTwoBean.getCatalog();
        ArrayList<ArrayList<AListViewTwoBean.AListViewTwoItemBean>> listDatas =
                mListViewTwoBean.getListData();
        // Titles and lists pair up by index, so both must exist and have the same length. For
        // example, 3 titles with 3 lists give 3 tabs, but 3 titles with 2 lists give no tabs at
        // all.
        if (catalogs != null && listDatas != null && catalogs.size() == listDatas.size()) {
            int len = listDatas.size();
            for (int i = 0; i < len; i++) {
                AListViewTwoFragment fragment = new AListViewTwoFragment();
                Bundle b = new Bundle();
                b.putParcelable("VIEWTEMPLET", mViewTemplet);
                // Each fragment gets only its own list, together with the shared template.
                b.putParcelableArrayList("VIEWTEMPLET_DATA_LIST", listDatas.get(i));
                fragment.setArguments(b);
                mFragments.add(fragment);
            }

            GameFragmentPagerAdapter adapter =
                    new GameFragmentPagerAdapter(getSupportFragmentManager(), mFragments, catalogs
                            .toArray(new String[catalogs.size()]));
            final ViewPager pager = (ViewPager) findViewById(R.id.pager);
            // A limit equal to the tab count keeps every page's fragment alive instead of
            // recreating it during swipes.
            pager.setOffscreenPageLimit(catalogs.size());
            pager.setAdapter(adapter);
            final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
            // The indicator takes its tabs from the pager's adapter, so it is linked only after
            // setAdapter.
            indicator.setViewPager(pager);
        }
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

}
