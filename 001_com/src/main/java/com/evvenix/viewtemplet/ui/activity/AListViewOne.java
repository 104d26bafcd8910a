/*
 * Shows one list of items, either built here from JSON held by the activity or handed off to
 * AListViewOneFragment. When isLocalDataReady() returns true, onCreate sets the list layout. Then
 * initData parses mJsonString into mAListViewOneBean, and initView binds that bean's data to the
 * ListView. Otherwise a fragment is committed into a container and gets mViewTemplet and id_2 as
 * arguments. Tapping a row sends that row's id and title on to BaseViewTemplet.next together with
 * mViewTemplet.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.viewtemplet.adapter.AListViewOneAdapter;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.fragment.AListViewOneFragment;

/**
 * 通用列表Style1
 */
public class AListViewOne extends BaseViewTemplet {
    private ListView mListView;
    /**
     * Stays null when parsing fails, and then initView builds nothing, so the list remains empty.
     */
    private AListViewOneBean mAListViewOneBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView because initView looks up R.id.listview in the current
        // content view.
        if (isLocalDataReady()) {
            setContentView(R.layout.vt_alistviewone);
            setActionBar();
            initData();
            initView();
        } else {
            setContentView(R.layout.activity_container_fragment);

            setActionBar();
            // 创建fragment的管理器
            FragmentManager fm = getSupportFragmentManager();
            // 开启事务
            FragmentTransaction ft = fm.beginTransaction();

            // 创建fragment, 通过FragmnetManager管理
            AListViewOneFragment albumFragment = new AListViewOneFragment();

            // The fragment reads the template and id from these arguments, so the keys must match
            // the ones it expects.
            Bundle b = new Bundle();
            b.putParcelable("VIEWTEMPLET", mViewTemplet);
            b.putString("VIEWTEMPLET_PARAM_ID", id_2);
            albumFragment.setArguments(b);

            // replace removes any fragment already in R.id.root_fragment, so the container holds
            // only this one.
            ft.replace(R.id.root_fragment, albumFragment);
            ft.commit();

        }
        // Runs on both paths, so the title is set whether the list was built here or by the
        // fragment.
        setTitle(title);
    }

    private void initData() {
        try {
            mAListViewOneBean =
                    (AListViewOneBean) StringUtils.parseJsonObject(mJsonString, AListViewOneBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        if (mAListViewOneBean != null && mAListViewOneBean.getData() != null) {
            mListView = (ListView) findViewById(R.id.listview);
            AListViewOneAdapter adapter = new AListViewOneAdapter(this, mAListViewOneBean.getData());
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    // The bounds check stops a position past the bound data from opening a screen;
                    // with 5 items, only positions 0 to 4 pass.
                    if (mAListViewOneBean != null && mAListViewOneBean.getData() != null
                            && position < mAListViewOneBean.getData().size()) {
                        Bundle b = new Bundle();
                        b.putString("VIEWTEMPLET_PARAM_ID",
                                mAListViewOneBean.getData().get(position).getId());
                        b.putString("VIEWTEMPLET_PARAM_TITLE",
                                mAListViewOneBean.getData().get(position).getTitle());
                        BaseViewTemplet.next(AListViewOne.this, mViewTemplet, b);
                    }
                }
            });
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true marks the Up press as handled, so the superclass does not process it
            // too.
            case android.R.id.home:
                ActivityUtils.goBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
