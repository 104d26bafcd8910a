/*
 * Hosts a list screen with search by placing an AListViewThreeWithSearchFragment into the
 * root_fragment container and passing it, through a Bundle, the template object and the id, title
 * and picture values that the base class holds. The home action goes back through ActivityUtils,
 * and every other menu item is left to the base class.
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
 * 带有搜索的ListView
 */
public class L2_ListViewWithSearch extends BaseViewTemplet {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.vt_container_fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment gets these values only through this argument bundle, so the literal keys
        // below must match the ones it reads.
        Bundle bundle = new Bundle();
        bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
        bundle.putString("VIEWTEMPLET_PARAM_ID", id_2);
        bundle.putString("VIEWTEMPLET_PARAM_TITLE", title);
        bundle.putString("VIEWTEMPLET_PARAM_PIC", pic);
        AListViewThreeWithSearchFragment fragment = new AListViewThreeWithSearchFragment();
        fragment.setArguments(bundle);
        // replace, not add, removes any fragment already in the container, such as one restored
        // after recreation.
        transaction.replace(R.id.root_fragment, fragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityUtils.goBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
