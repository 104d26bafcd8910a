/*
 * Shows a swipeable preview of one hero's skins, with a blurred background behind each page. A
 * background task reads every skin from GameParser and keeps only those whose ids appear in the
 * comma-separated "skin_id" extra. On the UI thread it then builds one SkinFragment per kept skin
 * and binds the pager, the page dots and the labels. skinlist's order fixes the fragment order,
 * the dot order and every page index. Page changes refresh the labels and fetch a cropped, blurred
 * background, which is cached per page index in bgMap and reused on later visits.
 */
package com.evvenix.yys.plug.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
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
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroSkinListBean.HeroSkinBean;
import com.evvenix.yys.plug.tool.GameParser;
import com.evvenix.yys.plug.tool.SkinImgListener;
import com.evvenix.yys.plug.ui.fragment.SkinFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 式神皮肤预览Activity
 */
public class HeroSkinActivity extends BaseActivity {

	private ViewPager viewPager;
	private LinearLayout pointLayout;
	private TextView headerTitle;
	private RelativeLayout info_header_Rlayout;
	private ImageView bgView;
	private TextView nameTv, priceTv, condition;
	private String heroName;
	private GameFragmentPagerAdapter adapter;	
	private ArrayList<Fragment> mlist;

	/**
	 * Full skin list from GameParser; initdata replaces it and uses it only to pick matches.
	 */
	private List<HeroSkinBean> heroSkinBean = new ArrayList<HeroSkinBean>();
	/**
	 * Skins chosen for this hero, in the order their ids appear in the extra; an index here equals
	 * a pager page index and a dot index.
	 */
	private List<HeroSkinBean> skinlist = new ArrayList<HeroSkinBean>();

	/**
	 * Holds the blurred default background under key 0 once the deferred decode in initView
	 * succeeds.
	 */
	Map<Integer, Drawable> bg_default = new HashMap<Integer, Drawable>();
	/**
	 * Page index to blurred background drawable. An entry exists only after a successful load for
	 * that page, and the default background is skipped when the current page already has one.
	 */
	private Map<Integer, Drawable> bgMap = new HashMap<Integer, Drawable>();
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.heroskinactivity);
		hiddenAcitonBar();

		// Views and the pager are not set up until the task's onPostExecute, so view fields stay
		// null until then.
		new SkinLoadDataTask().execute();
	}

	private void initdata() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Runs on the AsyncTask worker thread, so it must not touch views.
		heroSkinBean = GameParser.getHeroSkinjson();
		if (bundle != null) {
			heroName = bundle.getString("hero_name");

			if (heroSkinBean != null) {
				// When the parsed list is non-null, the bundle must carry "skin_id", because its
				// value is split directly.
				String ids = bundle.getString("skin_id");
				String[] skinId = ids.split(",");
				// The outer loop walks the requested ids, so "3,1" yields skin 3 then skin 1. Ids
				// are compared with exact equals and are not trimmed, so "1, 2" would look for "
				// 2".
				for (String id : skinId) {
					for (HeroSkinBean bean : heroSkinBean) {
						if (bean.getId().equals(id)) {
							skinlist.add(bean);
						}
					}
				}
			}
		}
	}

	private void initView() {
		headerTitle = (TextView) this.findViewById(R.id.headerTitle);
		if (heroName != null) {
			headerTitle.setText(heroName + "皮肤");
		}
		info_header_Rlayout = (RelativeLayout) this.findViewById(R.id.info_header_Rlayout);
		info_header_Rlayout.getBackground().setAlpha(255);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		bgView = (ImageView) this.findViewById(R.id.skinbg);
		nameTv = (TextView) this.findViewById(R.id.skin_name);
		priceTv = (TextView) this.findViewById(R.id.skin_price);
		condition = (TextView) this.findViewById(R.id.condition);
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HeroSkinActivity.this.finish();

			}
		});
		// The adapter takes mlist, so initFragments must already have run, as onPostExecute
		// ensures.
		adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(),
				mlist);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(1);

		// A delay of 0 still defers the decode and blur to a later pass of the UI message queue,
		// after initView returns.
		bgView.postDelayed(new Runnable() {

			@Override
			public void run() {
				try {
					Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_skin_bg);
					// The crop keeps the region from (50,50) of size (width-100)×(height-100),
					// then scales it by (width-150)/width. For a 1000×600 image that is 900×500
					// scaled by 0.85×0.75, giving 765×375. The region is only valid when both
					// sides exceed 100 px.
					int w = bm.getWidth() - 150;
					int h = bm.getHeight() - 150;
					float scaleWidth = ((float) w) / bm.getWidth();
					float scaleHeight = ((float) h) / bm.getHeight();
					// 取得想要缩放的matrix参数
					Matrix matrix = new Matrix();
					matrix.postScale(scaleWidth, scaleHeight);
					// 得到新的图片
					Bitmap newbm = Bitmap.createBitmap(bm, 50, 50, w + 50, h + 50, matrix, true);
					// Unlike the downloaded backgrounds, the default image also goes through
					// scaleBimap before the blur.
					Drawable drawable = BlurHelper.BoxBlurFilter(AndroidApiUtils
							.scaleBimap(newbm));
					if (bgView != null) {
						// Skips showing the default if the current page's real background has
						// already arrived, so a loaded image is never covered.
						if (!bgMap.containsKey(viewPager.getCurrentItem())) {
							bgView.setImageDrawable(drawable);
						}
						bg_default.put(0, drawable);
					}
				} catch (OutOfMemoryError e) {
				}

			}
		}, 0);

		// focusedId is e_unselect and normalId is e_select, so the first dot gets e_unselect.
		// onPageSelected keeps the same mapping for the current page.
		setOvalLayout(pointLayout, R.layout.view_pager_status_layout, R.id.ad_item_v,
				R.drawable.e_unselect, R.drawable.e_select);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				// 底部
				if (pointLayout != null && pointLayout.getChildAt(page) != null) {
					// The guard skips the dot update when the page has no matching dot.
					for (int i = 0; i < pointLayout.getChildCount(); i++) {
						if (i == page) {
							pointLayout.getChildAt(page).findViewById(R.id.ad_item_v)
									.setBackgroundResource(R.drawable.e_unselect);
						} else {
							pointLayout.getChildAt(i).findViewById(R.id.ad_item_v)
									.setBackgroundResource(R.drawable.e_select);
						}
					}
				}
				// page indexes skinlist directly, because the fragments were built in skinlist
				// order.
				final String bg_url = skinlist.get(page).getPic_url_ossdata();
				final int position = page;
				String name = skinlist.get(position).getName();
				nameTv.setText(name);
				String strConditon = skinlist.get(position).getCondition();
				// When the new skin's condition is null, the previous page's text stays in the
				// view.
				if(strConditon != null){
					condition.setText(strConditon);
				}
				String strPrice = skinlist.get(position).getPrice();
				// A null price or the string "0" hides the price view.
				if (strPrice != null && !strPrice.equals("0")) {
					priceTv.setText(strPrice);
					priceTv.setVisibility(View.VISIBLE);
				} else {
					priceTv.setVisibility(View.GONE);
				}
				if (bgMap.containsKey(position)) {
					bgView.setImageDrawable(bgMap.get(position));
				} else {
					try {
						// position is captured so the async callback knows which page the bitmap
						// belongs to.
						ImageLoader.getInstance().loadImage(bg_url,
								SkinImgListener.heroImageOption, new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String imageUri, View view) {
									}

									@Override
									public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(String imageUri, View view,
											Bitmap bitmap) {
										if (bitmap != null) {
											int w = bitmap.getWidth() - 150;
											int h = bitmap.getHeight() - 150;
											float scaleWidth = ((float) w) / bitmap.getWidth();
											float scaleHeight = ((float) h) / bitmap.getHeight();
											// 取得想要缩放的matrix参数
											Matrix matrix = new Matrix();
											matrix.postScale(scaleWidth, scaleHeight);
											// 得到新的图片
											Bitmap newbm = Bitmap.createBitmap(bitmap, 50, 50, w + 50, h + 50, matrix, true);
											Drawable drawable = BlurHelper
													.BoxBlurFilter(newbm);
											// If the user has moved on, the drawable is only
											// cached and the visible background is left alone.
											if (viewPager.getCurrentItem() == position) {
												bgView.setImageDrawable(drawable);
											}
											bgMap.put(position, drawable);
										}

									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
									}
								});
					} catch (Exception e) {
					}
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Repeats onPageSelected's work for page 0, so the first skin's labels and background
		// appear without a page change.
		if (skinlist != null && skinlist.size() > 0) {
			viewPager.setCurrentItem(0);
			try {
				String bg_url = skinlist.get(0).getPic_url_ossdata();
				// Uses GlobalDefine.emptyOption, whereas page changes load with
				// SkinImgListener.heroImageOption.
				ImageLoader.getInstance().loadImage(bg_url,
						GlobalDefine.emptyOption, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap bitmap) {
								if (bitmap != null) {
									int w = bitmap.getWidth() - 150;
									int h = bitmap.getHeight() - 150;
									float scaleWidth = ((float) w) / bitmap.getWidth();
									float scaleHeight = ((float) h) / bitmap.getHeight();
									// 取得想要缩放的matrix参数
									Matrix matrix = new Matrix();
									matrix.postScale(scaleWidth, scaleHeight);
									// 得到新的图片
									Bitmap newbm = Bitmap.createBitmap(bitmap, 50, 50, w + 50, h + 50, matrix, true);
									Drawable drawable = BlurHelper
											.BoxBlurFilter(newbm);
									if (viewPager.getCurrentItem() == 0) {
										bgView.setImageDrawable(drawable);
									}
									bgMap.put(0, drawable);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			} catch (Exception e) {
			}
			String name = skinlist.get(0).getName();
			nameTv.setText(name);
			String strConditon = skinlist.get(0).getCondition();
			if(strConditon != null){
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
	 * 设置标签容器布局
	 * 
	 * @param ovalLayout
	 *            标签容器
	 * @param ovalLayoutId
	 *            单个标签布局id
	 * @param ovalLayoutItemId
	 *            标签控件id
	 * @param focusedId
	 *            第一个标签的背景
	 * @param normalId
	 *            其余标签的背景
	 */
	private void setOvalLayout(LinearLayout ovalLayout, int ovalLayoutId, int ovalLayoutItemId,
			int focusedId, int normalId) {
		// Rebuilds the dot strip with one inflated item per skin. The item at ovalLayoutItemId
		// carries the dot's background.
		if (ovalLayout != null) {
			ovalLayout.removeAllViewsInLayout();
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < skinlist.size(); i++) {
				View view = inflater.inflate(ovalLayoutId, null);
				View v = view.findViewById(ovalLayoutItemId);
				v.setBackgroundResource(normalId);
				ovalLayout.addView(view);
			}
			if (skinlist.size() > 0) {

				ovalLayout.getChildAt(0).findViewById(ovalLayoutItemId)
						.setBackgroundResource(focusedId);
			}
		}
	}

	/**
	 * 初始化fragments
	 */
	private void initFragments() {
		// Builds one SkinFragment per skin in skinlist order. "iamge_data" and "img_url" both
		// carry the same picture URL.
		mlist = new ArrayList<Fragment>();
		for (int i = 0; i < skinlist.size(); i++) {
				Fragment skinFragment = new SkinFragment();
				Bundle bundle = new Bundle();
				bundle.putString("iamge_data", skinlist.get(i).getPic_url_ossdata());
				bundle.putString("img_url", skinlist.get(i).getPic_url_ossdata());
				bundle.putString("img_name", skinlist.get(i).getName());
				skinFragment.setArguments(bundle);
				mlist.add(skinFragment);
		}
	}

	/**
	 * initdata runs off the UI thread. onPostExecute then runs initFragments before initView,
	 * because initView hands mlist to the adapter.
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
			initFragments();
			initView();
			super.onPostExecute(o);
		}
	}
}
