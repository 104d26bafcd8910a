/*
 * Shows one hero's biography page, built from the serializable "hero" intent extra: name, rank
 * badge, picture and three unlock-hint/content text pairs. The extra is read in onCreate and again
 * in the background task, and views are bound only in the task's onPostExecute. As the custom
 * scroll view moves, the header background fades in over the first 185dp of scroll. The title
 * appears only once the header is fully opaque.
 */
package com.evvenix.yys.plug.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroInfoListBean.HeroInfoBean;
import com.evvenix.yys.plug.listener.ScrollViewListener;
import com.evvenix.yys.plug.tool.ImgListener;
import com.evvenix.yys.plug.ui.widget.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 式神传记Activity
 */
public class HerostoryActivty extends BaseActivity implements ScrollViewListener, View.OnClickListener {

	private HeroInfoBean heroInfoBean;
	private TextView titileTv;
	private RelativeLayout info_header_Rlayout;
	private MyScrollView pokedex_info_scrollview;
	private LinearLayout layout_root1;
	private ImageView back;
	/**
	 * Pixel value of 185dp, set in initview. onScrollChanged divides by it, so it must be set
	 * before any scroll event.
	 */
	private int scrollViewHight = 0;
	/**
	 * Last clamped header alpha, kept in 0..255.
	 */
	private int mAlpha = 0;
	private ImageView picture_default;

	TextView name, b_u_1, b_c_1, b_u_2, b_c_2, b_u_3, b_c_3;
	ImageView picture, rank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herostorylayout);
		hiddenAcitonBar();
		new StoryLoadDataTask().execute();
		// getExtras must be non-null here, and the task reads the same extra again.
		heroInfoBean = (HeroInfoBean) getIntent().getExtras().getSerializable("hero");

	}

	private void initData() {
		heroInfoBean = (HeroInfoBean) getIntent().getExtras().getSerializable("hero");
	}

	private void initview() {
		layout_root1 = (LinearLayout) findViewById(R.id.layout_root1);
		layout_root1.setVisibility(View.GONE);
		titileTv = (TextView) findViewById(R.id.headerTitle);
		pokedex_info_scrollview = (MyScrollView) findViewById(R.id.pokedex_info_scrollview);
		pokedex_info_scrollview.setScrollViewListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		info_header_Rlayout = (RelativeLayout) this.findViewById(R.id.info_header_Rlayout);
		// The header starts fully transparent and its title hidden, matching a scroll position of
		// 0.
		info_header_Rlayout.getBackground().setAlpha(0);
		titileTv.setVisibility(View.GONE);
		scrollViewHight = AndroidApiUtils.DipToPixels(this, 185);
		rank = (ImageView) findViewById(R.id.rank);
		name = (TextView) findViewById(R.id.name);
		picture = (ImageView) findViewById(R.id.picture);
		b_u_1 = (TextView) findViewById(R.id.b_u_1);
		b_c_1 = (TextView) findViewById(R.id.b_c_1);
		b_u_2 = (TextView) findViewById(R.id.b_u_2);
		b_c_2 = (TextView) findViewById(R.id.b_c_2);
		b_u_3 = (TextView) findViewById(R.id.b_u_3);
		b_c_3 = (TextView) findViewById(R.id.b_c_3);
		if (heroInfoBean != null) {
			if (heroInfoBean.getName() != null) {
				titileTv = (TextView) this.findViewById(R.id.headerTitle);
				titileTv.setText(heroInfoBean.getName()+"传记");
			}
			if (heroInfoBean.getRank()!=null) {
			}
			if (heroInfoBean.getName() != null) {
				name.setText(heroInfoBean.getName());
			}
			// The big picture request later in this method targets the same ImageView. When both
			// URLs exist, the later request supersedes this one.
			if (heroInfoBean.getPic_url_small_ossdata() != null) {
				ImageLoader.getInstance().displayImage(heroInfoBean.getPic_url_small_ossdata(),
						picture, ImgListener.heroImageOption);
			}
			if (heroInfoBean.getBiographys_unlockInfo_1() != null) {
				b_u_1.setText(heroInfoBean.getBiographys_unlockInfo_1());
			}
			if (heroInfoBean.getBiographys_content_1() != null) {
				b_c_1.setText(heroInfoBean.getBiographys_content_1());
			}if (heroInfoBean.getBiographys_unlockInfo_2() != null) {
				b_u_2.setText(heroInfoBean.getBiographys_unlockInfo_2());
			}
			if (heroInfoBean.getBiographys_content_2() != null) {
				b_c_2.setText(heroInfoBean.getBiographys_content_2());
			}if (heroInfoBean.getBiographys_unlockInfo_3() != null) {
				b_u_3.setText(heroInfoBean.getBiographys_unlockInfo_3());
			}
			if (heroInfoBean.getBiographys_content_3() != null) {
				b_c_3.setText(heroInfoBean.getBiographys_content_3());
			}if (heroInfoBean.getName()!=null) {
				name.setText(heroInfoBean.getName());
			}
			// Maps the four rank strings to badge images. Any other value leaves the badge as the
			// layout defines it.
			if (heroInfoBean.getRank()!=null) {
				if (heroInfoBean.getRank().equals("SSR")) {
					rank.setImageResource(R.drawable.ssr);
				}else if (heroInfoBean.getRank().equals("SR")) {
					rank.setImageResource(R.drawable.sr);
				}else if (heroInfoBean.getRank().equals("R")) {
					rank.setImageResource(R.drawable.r);
				}else if (heroInfoBean.getRank().equals("N")) {
					rank.setImageResource(R.drawable.n);
				}
			}
			if (heroInfoBean.getPic_url_big_ossdata() != null) {
				ImageLoader.getInstance().displayImage(heroInfoBean.getPic_url_big_ossdata(),
						picture, GlobalDefine.emptyOption);
			}
		}
	}

	/**
	 * 更新ActionBar的背景透明度。
	 * 
	 * @param newAlpha
	 *            新的透明度，限制在0到255之间
	 */
	public void updateActionBarBg(int newAlpha) {
		// Clamps to 0..255. For example, with scrollViewHight 370 px, y = 185 gives 185*255/370 =
		// 127 in integer math, and y = 500 gives 344, clamped to 255.
		if (newAlpha < 0) {
			newAlpha = 0;
		}
		mAlpha = newAlpha > 255 ? 255 : newAlpha;
		if (info_header_Rlayout != null) {
			info_header_Rlayout.getBackground().setAlpha(mAlpha);
			// The title shows only at exactly 255, meaning the user has scrolled at least
			// scrollViewHight pixels.
			if (mAlpha == 255) {
				titileTv.setVisibility(View.VISIBLE);
			} else {
				titileTv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

		info_header_Rlayout.setVisibility(View.VISIBLE);
		// Multiplies before dividing so integer division keeps precision; dividing first would
		// give 0 for any y below scrollViewHight.
		updateActionBarBg(y * 255 / scrollViewHight);

	}

	/**
	 * initData runs on the worker thread and initview runs afterwards on the UI thread, so views
	 * are bound only once the bean has been reread.
	 */
	public class StoryLoadDataTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			initData();
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			initview();
			super.onPostExecute(o);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button also closes the page, and the event is still passed to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
