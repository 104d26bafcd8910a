/*
 * Hosts AListViewThreeWithSearchFragment in a container layout and forwards the template data to
 * it, in the same way as AListViewThree except for the fragment class. onCreate sets the layout,
 * action bar and a fixed resource title. It then bundles mViewTemplet, id_2, title and pic as
 * arguments and commits the fragment into R.id.root_fragment. Up navigation uses
 * ActivityUtils.goBack.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.fragment.AListViewThreeWithSearchFragment;

/**
 * 单Tab, 带搜索
 */
public class AListViewThreeWithSearch extends BaseViewTemplet {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vt_fragment_container);
        setActionBar();
        // The bar shows a fixed resource string, and the inherited title is only forwarded to the
        // fragment.
        setTitle(getString(R.string.vt_alistview_three_title));
        // 创建fragment的管理器
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction ft = fm.beginTransaction();

        // 创建fragment, 通过FragmnetManager管理
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
        bundle.putString("VIEWTEMPLET_PARAM_ID", id_2);
        bundle.putString("VIEWTEMPLET_PARAM_TITLE", title);
        bundle.putString("VIEWTEMPLET_PARAM_PIC", pic);
        AListViewThreeWithSearchFragment albumFragment = new AListViewThreeWithSearchFragment();
        albumFragment.setArguments(bundle);
        // replace removes any fragment already in the container, so only this one is shown.
        ft.replace(R.id.root_fragment, albumFragment);
        ft.commit();

    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true consumes the Up press, so the superclass does not handle it as well.
            case android.R.id.home:
                ActivityUtils.goBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
