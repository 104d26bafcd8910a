/*
 * Shows the skins of one hero as a swipeable pager, with a blurred copy of the current skin's
 * picture as the screen background. onCreate starts a task that, in the background, reads the hero
 * name and a comma-separated skin ID list from the launching intent and picks the matching skins
 * out of the parsed skin data. Back on the UI thread, the task builds one fragment per skin and
 * then wires the views, the page dots and the page listener. Blurred backgrounds are cached by
 * page position in bgMap, which both the page listener and the first-page load share, so a page
 * whose background is cached is not downloaded again.
 */
package com.evvenix.sy_yys.ui.activity;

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
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroSkinListBean.HeroSkinBean;
import com.evvenix.sy_yys.tool.GameParser;
import com.evvenix.sy_yys.tool.SkinImgListener;
import com.evvenix.sy_yys.ui.fragment.SkinFragment;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroSkinActivity extends BaseActivity {
	private ViewPager viewPager;

	private ImageView bgView;
	private ImageView back;

	private TextView nameTv;
	private TextView priceTv;
	private TextView condition;
	private LinearLayout pointLayout;
	private ArrayList<Fragment> mlist;

	private GameFragmentPagerAdapter adapter;

	private RelativeLayout info_header_Rlayout;
	private TextView headerTitle;
	private String heroName;

	private List<HeroSkinBean> heroSkinBean = new ArrayList<HeroSkinBean>();
	/**
	 * Skins to show, in the order of the IDs passed in; a page position indexes this list, the
	 * fragment list and the dots alike.
	 */
	private List<HeroSkinBean> skinlist = new ArrayList<HeroSkinBean>();

	Map<Integer, Drawable> bg_default = new HashMap<Integer, Drawable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.heroskinactivity);
		hiddenAcitonBar();
		// The task's onPostExecute runs on the UI thread after onCreate has set the content view,
		// so the findViewById calls in initView find the inflated layout.
		new SkinLoadDataTask().execute();

	}

	/**
	 * Data selection runs off the UI thread, then fragments and views are built on it;
	 * initFragments must run before initView because initView hands mlist to the adapter.
	 */
	public class SkinLoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			initdata();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			initFragments();
			initView();
			super.onPostExecute(result);
		}

	}

	/**
	 * Keeps the order of the ID list, not the parser's order: for IDs "3,1", skin 3 becomes page 0
	 * and skin 1 page 1. An ID with no match adds no page, and an ID that matches several beans
	 * adds each of them. With no extras, skinlist stays empty and the pager has no pages.
	 */
	private void initdata() {
		Bundle bundle = getIntent().getExtras();
		heroSkinBean = GameParser.getHeroSkinjson();
		if (bundle != null) {
			heroName = bundle.getString("hero_name");
			String skin_id = bundle.getString("skin_id");
			if (heroSkinBean != null) {
				String[] skinIDList = skin_id.split(",");
				for (String sk : skinIDList) {
					for (HeroSkinBean sb : heroSkinBean) {
						if (sb.getId().equals(sk)) {
							skinlist.add(sb);
						}
					}
				}

			}
		}

	}

	private void initView() {
		headerTitle = (TextView) findViewById(R.id.headerTitle);
		if (heroName != null) {
			headerTitle.setText(heroName + "皮肤");
		}
		info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
		// The header background is kept fully opaque on this screen.
		info_header_Rlayout.getBackground().setAlpha(255);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		bgView = (ImageView) findViewById(R.id.skinbg);
		nameTv = (TextView) findViewById(R.id.skin_name);
		priceTv = (TextView) findViewById(R.id.skin_price);
		condition = (TextView) findViewById(R.id.condition);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(),
				mlist);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(1);

		// Builds the fallback background from the default picture after the view's queue runs. It
		// is applied only when no downloaded background is cached for the current page, so a
		// faster download is not overwritten by the default.
		bgView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// An out-of-memory error while decoding, scaling or blurring is swallowed, leaving
				// bgView as it was.
				try {
					Bitmap bitMap = BitmapFactory.decodeResource(
							getResources(), R.drawable.default_skin_bg);
					// Worked for a 1000x1000 source: newW is 850 and the scale is 0.85. The region
					// starts at 50 and is 900 px wide, so the 50..950 band is kept and scaled to
					// about 765 px. The two download listeners use the same math.
					int newW = bitMap.getWidth() - 150;
					int newH = bitMap.getHeight() - 150;
					Matrix matrix = new Matrix();
					float scaleWidht = ((float) newW) / bitMap.getWidth();
					float scaleHeight = ((float) newH) / bitMap.getHeight();
					matrix.postScale(scaleWidht, scaleHeight);
					Bitmap resizedBitmap = Bitmap.createBitmap(bitMap, 50, 50,
							newW + 50, newH + 50, matrix, true);
					// 模糊图像
					Bitmap scaleBitmap = AndroidApiUtils
							.scaleBimap(resizedBitmap);
					Drawable bgDrawable = BlurHelper.BoxBlurFilter(scaleBitmap);

					if (bgView != null) {
						if (!bgMap.containsKey(viewPager.getCurrentItem())) {
							bgView.setImageDrawable(bgDrawable);
						}
						bg_default.put(0, bgDrawable);
					}
				} catch (OutOfMemoryError e) {

				}
			}
		}, 0);
		// 状态点
		setOvalLayout(pointLayout, R.layout.view_pager_status_layout,
				R.id.ad_item_v, R.drawable.e_unselect, R.drawable.e_select);
		// Each selection updates the dots, the labels and the background for the new position; the
		// position indexes skinlist, whose size matches the adapter's page count.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// 游标处理
				if (pointLayout != null && pointLayout.getChildAt(position) != null) {
					// The current dot gets e_unselect and the others e_select, which matches
					// setOvalLayout's call above, where e_unselect is passed as selectedId.
					for (int i = 0; i < pointLayout.getChildCount(); i++) {
						if (i == position) {
							pointLayout.getChildAt(position)
									.findViewById(R.id.ad_item_v)
									.setBackgroundResource(R.drawable.e_unselect);
						} else {
							pointLayout.getChildAt(i)
									.findViewById(R.id.ad_item_v)
									.setBackgroundResource(R.drawable.e_select);
						}
					}
				}
				// 获取相关数据
				String pic_url_ossdata = skinlist.get(position)
						.getPic_url_ossdata();
				String name = skinlist.get(position).getName();
				nameTv.setText(name);
				String conditionStr = skinlist.get(position).getCondition();
				// A null condition leaves the previous page's text in place.
				if (conditionStr != null) {
					condition.setText(conditionStr);
				}
				String price = skinlist.get(position).getPrice();
				// A null price or a price of "0" hides the price view.
				if (price != null && !price.equals("0")) {
					priceTv.setText(price);
					priceTv.setVisibility(View.VISIBLE);
				} else {
					priceTv.setVisibility(View.GONE);
				}

				// A cached blurred background is reused; otherwise the skin picture is downloaded
				// and cropped and blurred in the listener.
				if (bgMap.containsKey(position)) {
					bgView.setImageDrawable(bgMap.get(position));
				} else {
					try {
						ImageLoader.getInstance().loadImage(pic_url_ossdata,
								SkinImgListener.heroImageOption,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(
											String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(
											String imageUri, View view,
											FailReason failReason) {
									}

									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										if (loadedImage != null) {
											int newW = loadedImage.getWidth() - 150;
											int newH = loadedImage.getHeight() - 150;
											Matrix matrix = new Matrix();
											float scaleWidht = ((float) newW)
													/ loadedImage.getWidth();
											float scaleHeight = ((float) newH)
													/ loadedImage.getHeight();
											matrix.postScale(scaleWidht,
													scaleHeight);
											Bitmap resizedBitmap = Bitmap
													.createBitmap(loadedImage,
															50, 50, newW + 50,
															newH + 50, matrix,
															true);
											Drawable bgDrawable = BlurHelper
													.BoxBlurFilter(resizedBitmap);
											// The download finishes later, so the result is shown
											// only if the pager is still on this page; it is
											// cached either way for the next visit.
											if (viewPager.getCurrentItem() == position) {
												bgView.setImageDrawable(bgDrawable);
											}
											bgMap.put(position, bgDrawable);
										}
									}

									@Override
									public void onLoadingCancelled(
											String imageUri, View view) {
										
									}
								});
					} catch (Exception e) {

					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The pager already starts on page 0, so no page change is reported for it; page 0's
		// background and labels are filled here by repeating the onPageSelected steps, with
		// GlobalDefine.emptyOption as the load option.
		if (skinlist != null && skinlist.size() > 0) {
			viewPager.setCurrentItem(0);
			try {
				String pic_url_ossdata = skinlist.get(0).getPic_url_ossdata();
				ImageLoader.getInstance().loadImage(pic_url_ossdata,
						GlobalDefine.emptyOption, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								if (loadedImage != null) {
									int newW = loadedImage.getWidth() - 150;
									int newH = loadedImage.getHeight() - 150;
									Matrix matrix = new Matrix();
									float scaleWidht = ((float) newW)
											/ loadedImage.getWidth();
									float scaleHeight = ((float) newH)
											/ loadedImage.getHeight();
									matrix.postScale(scaleWidht, scaleHeight);
									Bitmap resizedBitmap = Bitmap
											.createBitmap(loadedImage, 50, 50,
													newW + 50, newH + 50,
													matrix, true);
									Drawable bgDrawable = BlurHelper
											.BoxBlurFilter(resizedBitmap);
									if (viewPager.getCurrentItem() == 0) {
										bgView.setImageDrawable(bgDrawable);
									}
									bgMap.put(0, bgDrawable);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								
							}
						});
			} catch (Exception e) {

			}

		
			String name = skinlist.get(0).getName();

			nameTv.setText(name);
			String conditionStr = skinlist.get(0).getCondition();
			if (conditionStr != null) {
				condition.setText(conditionStr);
			}
			String price = skinlist.get(0).getPrice();
			if (price != null && !price.equals("0")) {
				priceTv.setText(price);
				priceTv.setVisibility(View.VISIBLE);
			} else {
				priceTv.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Blurred background by page position, written by both download listeners and checked before
	 * loading; entries stay for the life of the activity.
	 */
	private Map<Integer, Drawable> bgMap = new HashMap<Integer, Drawable>();

	/**
	 * Inflates one dot per skin into layout and gives each one the unSelectedId background, then
	 * gives the first dot selectedId. With no skins the layout is left empty. i % size equals i
	 * here, so dots are added in order.
	 */
	private void setOvalLayout(LinearLayout layout, int resId, int ovalId,
			int selectedId, int unSelectedId) {
		if (layout != null) {
			layout.removeAllViewsInLayout();
			LayoutInflater mInflater = LayoutInflater.from(this);
			for (int i = 0; i < skinlist.size(); i++) {
				// 初始化点
				View view = mInflater.inflate(resId, null);
				View ov = view.findViewById(ovalId);
				ov.setBackgroundResource(unSelectedId);
				layout.addView(view, i % skinlist.size());
			}
			if (skinlist.size() > 0) {
				layout.getChildAt(0).findViewById(ovalId)
						.setBackgroundResource(selectedId);
			}
		}
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragments() {
		// One SkinFragment per skin, in skinlist order, so adapter position i shows skin i; the
		// picture URL is stored under both "iamge_data" and "img_url".
		mlist = new ArrayList<Fragment>();
		for (int i = 0; i < skinlist.size(); i++) {
			Fragment sf = new SkinFragment();
			Bundle b = new Bundle();
			b.putString("iamge_data", skinlist.get(i).getPic_url_ossdata());
			b.putString("img_url", skinlist.get(i).getPic_url_ossdata());
			b.putString("img_name", skinlist.get(i).getName());
			sf.setArguments(b);
			mlist.add(sf);
		}
	}
}
