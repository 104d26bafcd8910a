/*
 * Shows one hero's biography: name, rank badge, picture and three pairs of unlock condition and
 * story text, all taken from the HeroInfoBean passed as the "hero" extra. The views are filled in
 * the post-execute step of a small task. The screen then listens to its scroll view to fade in the
 * header: the header's background opacity follows the scroll offset, and the title appears only
 * once the header is fully opaque.
 */
package com.evvenix.sy_yys.ui.activity;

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
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroInfoListBean.HeroInfoBean;
import com.evvenix.sy_yys.listener.ScrollViewListener;
import com.evvenix.sy_yys.tool.ImgListener;
import com.evvenix.sy_yys.ui.widget.MyScrollView;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HerostoryActivty extends BaseActivity implements View.OnClickListener,
		ScrollViewListener {
	private ImageView back;
	TextView name;
	ImageView picture;
	private LinearLayout layout_root1;
	TextView b_u_1, b_u_2, b_u_3, b_c_1, b_c_2, b_c_3;
	ImageView rank;

	private ImageView picture_default;
	private TextView titileTv;
	private MyScrollView pokedex_info_scrollview;
	private RelativeLayout info_header_Rlayout;
	private HeroInfoBean heroInfoBean;

	private int scrollViewHight = 0;
	private int mAlpha = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.herostorylayout);
		hiddenAcitonBar();
		// The task's onPostExecute runs after onCreate returns, so the bean read just below is set
		// by the time initview uses it; initData reads the same extra again in the background.
		new StoryLoadDataTask().execute();

		Bundle bundle = getIntent().getExtras();
		heroInfoBean = (HeroInfoBean) bundle.getSerializable("hero");
	}

	public class StoryLoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			initData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			initview();
			super.onPostExecute(result);
		}

	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		heroInfoBean = (HeroInfoBean) bundle.getSerializable("hero");

	}

	private void initview() {
		layout_root1 = (LinearLayout) findViewById(R.id.layout_root1);
		// This section stays hidden on this screen.
		layout_root1.setVisibility(View.GONE);
		titileTv = (TextView) findViewById(R.id.headerTitle);
		pokedex_info_scrollview = (MyScrollView) findViewById(R.id.pokedex_info_scrollview);
		pokedex_info_scrollview.setScrollViewListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
		// The header starts fully transparent with the title hidden; onScrollChanged raises the
		// opacity as the content scrolls.
		info_header_Rlayout.getBackground().setAlpha(0);
		titileTv.setVisibility(View.GONE);
		// Scroll distance, in pixels, over which the header goes from transparent to opaque.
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
				titileTv = (TextView) findViewById(R.id.headerTitle);
				titileTv.setText(heroInfoBean.getName() + "传记");
			}
			if (heroInfoBean.getRank() != null) {
			}
			if (heroInfoBean.getName() != null) {

				name.setText(heroInfoBean.getName());
			}
			// The small picture is requested first, and the big picture requested at the end of
			// this method goes into the same ImageView.
			if (heroInfoBean.getPic_url_small_ossdata() != null) {
				ImageLoader.getInstance().displayImage(
						heroInfoBean.getPic_url_small_ossdata(), picture,
						ImgListener.heroImageOption);
			}

			if (heroInfoBean.getBiographys_unlockInfo_1() != null) {
				b_u_1.setText(heroInfoBean.getBiographys_unlockInfo_1());
			}
			if (heroInfoBean.getBiographys_content_1() != null) {
				b_c_1.setText(heroInfoBean.getBiographys_content_1());
			}

			if (heroInfoBean.getBiographys_unlockInfo_2() != null) {
				b_u_2.setText(heroInfoBean.getBiographys_unlockInfo_2());
			}
			if (heroInfoBean.getBiographys_content_2() != null) {
				b_c_2.setText(heroInfoBean.getBiographys_content_2());
			}

			if (heroInfoBean.getBiographys_unlockInfo_3() != null) {
				b_u_3.setText(heroInfoBean.getBiographys_unlockInfo_3());
			}
			if (heroInfoBean.getBiographys_content_3() != null) {
				b_c_3.setText(heroInfoBean.getBiographys_content_3());
			}

			if (heroInfoBean.getName() != null) {
				name.setText(heroInfoBean.getName());
			}
			// Only the ranks SSR, SR, R and N change the badge; any other value keeps the image
			// from the layout.
			if (heroInfoBean.getRank() != null) {
				if (heroInfoBean.getRank().equals("SSR")) {
					rank.setImageResource(R.drawable.ssr);
				} else if (heroInfoBean.getRank().equals("SR")) {
					rank.setImageResource(R.drawable.sr);

				}else if (heroInfoBean.getRank().equals("R")) {
					rank.setImageResource(R.drawable.r);

				}else if (heroInfoBean.getRank().equals("N")) {
					rank.setImageResource(R.drawable.n);

				}
			}
			if (heroInfoBean.getPic_url_big_ossdata() != null) {
				ImageLoader.getInstance().displayImage(
						heroInfoBean.getPic_url_big_ossdata(), picture,
						GlobalDefine.emptyOption);
			}

		}

	}

	/**
	 * Clamps alpha into 0..255 and applies it to the header background; the title is visible only
	 * at exactly 255.
	 */
	public void updateActionBarBg(int alpha) {
		if (alpha < 0) {
			alpha = 0;
		}

		mAlpha = alpha > 255 ? 255 : alpha;
		if (info_header_Rlayout != null) {
			info_header_Rlayout.getBackground().setAlpha(mAlpha);
			if (mAlpha == 255) {
				titileTv.setVisibility(View.VISIBLE);
			} else {
				titileTv.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onScrollChanged(MyScrollView v, int x, int y, int oldx, int oldy) {
		info_header_Rlayout.setVisibility(View.VISIBLE);
		// Worked example: 185 dp at a density of 2 is 370 px. At y = 185 the header alpha is
		// 255*185/370 = 127 after integer truncation, about half opaque. Any y from 370 up gives
		// 255 after clamping, which also shows the title.
		updateActionBarBg(255 * y / scrollViewHight);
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

	/**
	 * Closes the screen for the home item and still passes every item to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
