/*
 * Shows wallpaper grids in a ViewPager, either one page per tag from a HorizontalTagView or a
 * single page for a tag id passed in the intent. hasHeader starts false and nothing here changes
 * it, so onCreate takes the single-page path. It wraps the intent's "KEY_WALL_PAPER_TAG_ID" in a
 * one-element list and builds the pager at once with the tag bar forced hidden. The tag-view path
 * mirrors the ring screen and builds pages only after fetchTagComplete. Image transition handling
 * is set up in onCreate and continued in onActivityReenter.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.Intent;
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
import com.evvenix.viewtemplet.transition.ImageTransitionUtil;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.fragment.AGameWallPaperFragment;

import java.util.ArrayList;

/**
 * 包图
 * 
 */
public class AGameWallPaperGridView extends BaseViewTemplet {

	/**
	 * Chooses between the two setup paths; only onCreate reads it.
	 */
	private boolean hasHeader = false;
	
	// 顶部的标签
	private LinearLayout mHeaderTagLayout;

	private HorizontalTagView mHorizontalTagView;

	private ViewPager mViewPager;
	
	private HorizontalTagView.EventListener tagEventListener = new HorizontalTagView.EventListener() {
		@Override
		public void fetchTagComplete(final ArrayList<RingAndImageWallTagBean> tagList) {

			// Tags from the tag view may show the bar, so forceGone is false here.
			initViewPager(tagList, false);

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
		
		// Called after setContentView, because it targets root_view in the inflated layout.
		setStateTranslucent(R.id.root_view);
		ImageTransitionUtil.setExitCallBackCompat(this);
		
		initView();
		if(hasHeader) {
			initHeaderTag();
		}
		else {
			// If the extra is absent, this is null and reaches the fragment as a null tag id, not
			// the empty string used for an empty list.
			String tagId = getIntent().getStringExtra("KEY_WALL_PAPER_TAG_ID");
			ArrayList<RingAndImageWallTagBean> tagList = new ArrayList<>();
			RingAndImageWallTagBean ringAndImageWallTagBean = new RingAndImageWallTagBean();
			ringAndImageWallTagBean.setId(tagId);
			tagList.add(ringAndImageWallTagBean);
			initViewPager(tagList, true);
		}
	}
	
	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		// Passes the result code and data to ImageTransitionUtil when an activity started from
		// here returns, pairing with the exit callback set in onCreate.
		ImageTransitionUtil.handleReenter(this, resultCode, data);
	}

	private void initView() {
		mHeaderTagLayout = (LinearLayout) this.findViewById(R.id.header_tag_layout);
		mViewPager = (ViewPager) this.findViewById(R.id.view_pager);
	}

	private void initHeaderTag() {
		mHeaderTagLayout.setVisibility(View.GONE);
		mHorizontalTagView = new HorizontalTagView(this, "subject_wallpaper",
				tagEventListener);
		mHeaderTagLayout.addView(mHorizontalTagView);
	}

	private void initViewPager(ArrayList<RingAndImageWallTagBean> tagList, boolean forceGone) {
		int count;

		if (tagList != null && tagList.size() != 0) {
			count = tagList.size();
			mHeaderTagLayout.setVisibility(View.VISIBLE);
		} else {
			count = 1;
			mHeaderTagLayout.setVisibility(View.GONE);
		}
		
		// Applied after the count check so that it overrides the VISIBLE set for a non-empty list.
		// The single intent tag therefore never shows a bar.
		if(forceGone) {
			mHeaderTagLayout.setVisibility(View.GONE);
		}

		ArrayList<Fragment> fragments = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			AGameWallPaperFragment fragment = new AGameWallPaperFragment();

			Bundle b = new Bundle();
			b.putParcelable("VIEWTEMPLET", mViewTemplet);
			b.putString("VIEWTEMPLET_PARAM_ID", id_2);
			// Uses the same per-index mapping as the ring screen: page i reads the id of tag i
			// under this key.
			if (tagList != null && tagList.size() != 0) {
				b.putString("KEY_WALL_PAPER_TAG_ID", tagList.get(i)
						.getId());
			} else {
				b.putString("KEY_WALL_PAPER_TAG_ID", "");
			}

			fragment.setArguments(b);
			fragments.add(fragment);

		}

		// Holds all pages (just one in the intent path), so none is recreated on a swipe.
		mViewPager.setOffscreenPageLimit(count);
		mViewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager(), fragments));
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
			// Home goes back through ActivityUtils and reports the event as handled.
			ActivityUtils.goBack(this);

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
