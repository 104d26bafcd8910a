/*
 * Shows ring lists in a ViewPager with one page per tag fetched by a HorizontalTagView. onCreate
 * hides the tag bar, adds a tag view that loads tags for "subject_music", and waits; the pager is
 * built only when fetchTagComplete fires. Choosing a tag moves the pager, and swiping the pager
 * updates the selected tab, so the two stay in step.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.viewtemplet.adapter.FragmentPagerAdapter;
import com.evvenix.viewtemplet.bean.RingAndImageWallTagBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.fragment.AGameRingListFrament;

import java.util.ArrayList;

/**
 * 铃声
 *
 */
public class AGameRingListView extends BaseViewTemplet {

    // 顶部的标签
    private LinearLayout mHeaderTagLayout;

    /**
     * Created in initHeaderTag and used by the page listener, so it must exist before any page is
     * selected.
     */
    private HorizontalTagView mHorizontalTagView;

    private ViewPager mViewPager;

    private HorizontalTagView.EventListener tagEventListener = new HorizontalTagView.EventListener() {
        @Override
        public void fetchTagComplete(final ArrayList<RingAndImageWallTagBean> tagList) {

            // The pager has no adapter until this runs, so no list shows before the tags arrive.
            initViewPager(tagList);
        }

        @Override
        public void onChooseItem(RingAndImageWallTagBean ringAndImageWallTagBean, int index) {
            mViewPager.setCurrentItem(index);
        }
    };


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vt_fragment_view_pager);
        setActionBar();
        initView();
        initHeaderTag();
    }

    private void initView() {
        mHeaderTagLayout = (LinearLayout) this.findViewById(R.id.header_tag_layout);
        mViewPager = (ViewPager) this.findViewById(R.id.view_pager);

    }

    private void initHeaderTag() {
        // Kept hidden until the tags are known. initViewPager shows it only when at least one tag
        // came back.
        mHeaderTagLayout.setVisibility(View.GONE);
        mHorizontalTagView = new HorizontalTagView(this, "subject_music", tagEventListener);
        mHeaderTagLayout.addView(mHorizontalTagView);
    }

    private void initViewPager(ArrayList<RingAndImageWallTagBean> tagList) {
        int count;

        // With no tags, one page is still built with an empty tag id so that a list appears. For
        // example, three tags give three pages and a visible bar, while a null list gives one page
        // and a hidden bar.
        if (tagList != null && tagList.size() != 0) {
            count = tagList.size();
            mHeaderTagLayout.setVisibility(View.VISIBLE);
        } else {
            count = 1;
            mHeaderTagLayout.setVisibility(View.GONE);
        }

        ArrayList<Fragment> fragments = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            AGameRingListFrament ringFragment = new AGameRingListFrament();

            Bundle b = new Bundle();
            b.putParcelable("VIEWTEMPLET", mViewTemplet);
            b.putString("VIEWTEMPLET_PARAM_ID", id_2);
            if (tagList != null && tagList.size() != 0) {
                // Each page gets the id of the tag at its own index, so page i matches tab i. The
                // fragment must read this same key.
                b.putString("KEY_RING_TAG_IDKEY_RING_TAG_ID", tagList.get(i)
                        .getId());
            } else {
                b.putString("KEY_RING_TAG_IDKEY_RING_TAG_ID", "");
            }

            ringFragment.setArguments(b);
            fragments.add(ringFragment);


        }

        // Keeps every page in memory, so switching tabs does not rebuild the fragments.
        mViewPager.setOffscreenPageLimit(count);
        mViewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager(), fragments));

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight aligned with the page after a swipe.
                mHorizontalTagView.setTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button hands back navigation to ActivityUtils and consumes the event.
                ActivityUtils.goBack(this);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
