/*
 * Horizontal strip of text tags loaded by alias for a host screen, which picks up events through
 * EventListener. The constructor inflates horizontal_tag_view into this view, then requests the
 * tags with REQUEST_CODE_FOR_GET_TAG. A successful reply stores mRingTags, notifies the listener,
 * and builds one inflated text_tag_layout per tag. mChoosedPosition is the selection: taps, setTab
 * and onThemeChange change or reuse it, and setOnClickTag restyles every tag and scrolls the strip
 * to the chosen one. The context is cast to Activity when tabs are built, so it must be an
 * Activity.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.custom.widget.ColumnHorizontalScrollView;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.viewtemplet.bean.RingAndImageWallTagBean;
import com.evvenix.viewtemplet.bean.RingAndImageWallTagDataBean;
import com.evvenix.viewtemplet.ui.ViewTempletDao;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalTagView extends LinearLayout {

	private Context mContext;
	private LinearLayout mTabLinear;
	private ColumnHorizontalScrollView mTabScroll;
	private ArrayList<RingAndImageWallTagBean> mRingTags;
	/**
	 * Index into mTabLinear's children; reset to 0 each time the tabs are rebuilt.
	 */
	private int mChoosedPosition = 0;
	private EventListener eventListener;
	private String mAlias;
	private RelativeLayout mTabRootLayout;

	public interface EventListener {
		void onChooseItem(RingAndImageWallTagBean tag, int position);

		void fetchTagComplete(ArrayList<RingAndImageWallTagBean> tags);
	}

	/**
	 * Only a successful reply for REQUEST_CODE_FOR_GET_TAG has any effect; start and error are
	 * ignored.
	 */
	private IRequestStatusListener iRequestStatusListener = new IRequestStatusListener() {

		@Override
		public void onSuccess(int requestCode, BaseBean bean) {
			switch (requestCode) {
			case REQUEST_CODE_FOR_GET_TAG: {
				if (bean != null) {
					RingAndImageWallTagDataBean ringAndImageWallTagDataBean = (RingAndImageWallTagDataBean) bean;
					mRingTags = ringAndImageWallTagDataBean.getData();
					// The listener is told even when the list is null, and before the tabs are
					// built.
					if (eventListener != null) {
						eventListener.fetchTagComplete(mRingTags);
					}
					if (mRingTags != null) {
						initHorizontalTab();
					}
				}
				break;
			}
			default:
				break;
			}
		}

		@Override
		public void onStart(int requestCode) {
		}

		@Override
		public void onError(VolleyError error, int requestCode) {
		}
	};

	private LinearLayout mRootView;

	private static final int REQUEST_CODE_FOR_GET_TAG = 151;

	public HorizontalTagView(Context context, String alias, EventListener listener) {
		super(context);
		this.mContext = context;
		this.mAlias = alias;
		this.eventListener = listener;
		// Passing this as root attaches the layout to this view, and View.inflate then returns
		// this view itself.
		mRootView = (LinearLayout) inflate(context, R.layout.horizontal_tag_view, this);
		initView();
		// The request starts in the constructor, so the listener passed in is ready before any
		// reply.
		fetchTagData();
	}

	private void initView() {
		mTabRootLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_column);
		mTabScroll = (ColumnHorizontalScrollView) mRootView.findViewById(R.id.mColumnHorizontalScrollView);
		mTabLinear = (LinearLayout) mRootView.findViewById(R.id.mRadioGroup_content);
	}

	private void fetchTagData() {
		ViewTempletDao viewTempletDao = new ViewTempletDao(mContext);
		viewTempletDao.setListener(iRequestStatusListener);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("params[alias]", mAlias);
		viewTempletDao.getRingOrImageWallHeaderTag(map, REQUEST_CODE_FOR_GET_TAG, false);
	}

	private void initHorizontalTab() {
		Resources res = getResources();
		mTabLinear.removeAllViews();
		int tabWidth = res.getDimensionPixelOffset(R.dimen.tag_tab_width);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		// Casts the context to Activity, which fails for any other context.
		mTabScroll.setParam((Activity) mContext, mTabLinear, null);
		for (int position = 0; position < mRingTags.size(); position++) {
			final RingAndImageWallTagBean tagBean = mRingTags.get(position);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.text_tag_layout, null);
			final TextView textView = (TextView) layout.findViewById(R.id.text);
			textView.setText(tagBean.getName());
			// Copied into a final local so each click handler keeps its own index.
			final int finalPosition = position;
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					mChoosedPosition = finalPosition;
					setOnClickTag();
					if (eventListener != null) {
						eventListener.onChooseItem(tagBean, mChoosedPosition);
					}
				}
			});
			mTabLinear.addView(layout);
		}
		// After a rebuild the first tag is selected and styled.
		mChoosedPosition = 0;
		setOnClickTag();
	}

	/**
	 * No range check: a position with no matching child leaves every tag unselected.
	 */
	public void setTab(int position) {
		mChoosedPosition = position;
		setOnClickTag();
	}

	private void setOnClickTag() {
		if (mTabLinear != null) {
			TypedValue tv1 = new TypedValue();
			for (int i = 0; i < mTabLinear.getChildCount(); i++) {
				LinearLayout layout = (LinearLayout) mTabLinear.getChildAt(i);
				TextView textView = (TextView) layout.findViewById(R.id.text);
				if (mChoosedPosition == i) {
					ThemeUtil.setTextColor(R.attr.t_7, tv1, textView);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					// Scrolls by tag width times index, e.g. width 200 at index 3 gives 600;
					// before layout the width is 0, so it scrolls to 0.
					int len = textView.getWidth() * mChoosedPosition;
					mTabScroll.scrollTo(len, 0);
				} else {
					ThemeUtil.setTextColor(R.attr.t_3, tv1, textView);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
			}
		}
	}

	/**
	 * Reapplies the b_15 background, then restyles the tags for the current selection.
	 */
	public void onThemeChange() {
		ThemeUtil.setBackGroundColor(R.attr.b_15, mTabRootLayout);
		setTab(mChoosedPosition);
	}
}
