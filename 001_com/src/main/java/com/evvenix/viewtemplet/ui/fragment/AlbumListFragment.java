/*
 * Shows a pull-to-refresh grid of album items for one view template, and opens the next template
 * when an item is tapped. onCreate reads the arguments and loads an adapter class by name.
 * onCreateView then wires the refresh listener, sets columns and spacing from the item view name,
 * builds the adapter over mList and sends request 101 through ViewTempletDao. The DAO answers
 * through onStart, onSuccess and onError, which swap a loading, empty or retry view inside
 * attentionView and fill mList. A pull-down sets mLastId to "0", so the next success replaces the
 * list instead of only redrawing it.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshGridView;
import com.evvenix.ui.BaseFragment;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.MobClickManager;
import com.evvenix.viewtemplet.ui.ViewTempletDao;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumListFragment extends BaseFragment implements IRequestStatusListener, AdapterView.OnItemClickListener {

	private View view;

	// 参数用的ID
	private String targetId;

	private String api;

	private int spacingWidth;

	/**
	 * Inner grid padding in pixels. initView starts each side at 15 times density, and some item
	 * views set sides to zero.
	 */
	private int paddingLeft, paddingRight, paddingTop, paddingBottom;

	private int verticWidth;

	private BaseAdapter adapter;

	@SuppressWarnings("rawtypes")
	private Class adapterClass = null;

	private PullToRefreshGridView gridView;

	/**
	 * True until the first successful response. While it is true, onStart adds the loading view
	 * and onError takes it off again.
	 */
	private boolean isFirst;

	/**
	 * Set to "0" only by a pull-down. onSuccess then replaces the contents of mList instead of
	 * only notifying the adapter.
	 */
	private String mLastId;

	private AListViewOneBean mAListViewOneBean;

	private View mLoadingView;
	private View mEmptyView;
	private View mRetryView;
	private ViewTempletDao mViewTempletDao;
	/**
	 * Holds whichever loading, empty or retry view is showing, and is hidden again once a response
	 * succeeds.
	 */
	private LinearLayout attentionView;

	/**
	 * Screen density truncated to an int, so 1.5 becomes 1 and 3.0 stays 3. Every padding and gap
	 * below is a multiple of it.
	 */
	private int density;

	/**
	 * Items behind the grid. This same list object is passed to the adapter constructor, and
	 * onSuccess later fills or clears it.
	 */
	private List<AListViewOneBean.AListViewOneItemBean> mList;
	private String itemValue;
	private ViewTempletListBean.ViewTemplet mViewTemplet;
	private Bundle bundle;
	private PullToRefreshBase.OnRefreshListener2<GridView> mRefreshListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		if (bundle != null) {
			targetId = bundle.getString("Id");
			api = bundle.getString("api");
			mViewTemplet = bundle.getParcelable("VIEWTEMPLET");
			itemValue = mViewTemplet.getItemView();
			try {
				// The class name is the item view appended to the adapter package, e.g.
				// "Album_Adapter02" becomes com.evvenix.viewtemplet.adapter.Album_Adapter02. If
				// it is not found, adapterClass stays null and buildListAdapter installs nothing.
				adapterClass = Class.forName("com.evvenix.viewtemplet.adapter." + itemValue);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		isFirst = true;
		mList = new ArrayList<AListViewOneBean.AListViewOneItemBean>();
		mViewTempletDao = new ViewTempletDao(getActivity());
		mViewTempletDao.setListener(this);
	}

	private void initView() {
		attentionView = (LinearLayout) view.findViewById(R.id.attention_view);
		mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
		gridView.setOnRefreshListener(mRefreshListener);
		gridView.dismissFooterView();
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		gridView.setOnItemClickListener(this);

		// With density 3, the defaults are 45 px padding on every side and 45 px between cells.
		// The cases below change the column count and some of these values.
		density = (int) AndroidApiUtils.getDensity(getActivity());
		paddingLeft = 15 * density;
		paddingRight = 15 * density;
		paddingTop = 15 * density;
		paddingBottom = 15 * density;
		spacingWidth = 15 * density;
		verticWidth = 15 * density;

		// 设置GridView间距
		if ("Album_Adapter01".equals(itemValue)) {
			gridView.setNumColumns(2);
			spacingWidth = 15 * density;
		}
		if ("Album_Adapter02".equals(itemValue)) {
			gridView.setNumColumns(3);
			spacingWidth = 15 * density;
		}
		if ("Album_Adapter03".equals(itemValue)) {
			gridView.setNumColumns(4);
			spacingWidth = 15 * density;
		}
		if ("Album_Adapter04".equals(itemValue)) {
			gridView.setNumColumns(1);
			spacingWidth = 15 * density;
		}
		if ("Album_Adapter05".equals(itemValue)) {
			gridView.setNumColumns(2);
			spacingWidth = 15 * density;
		}
		if ("Album_Adapter06".equals(itemValue)) {
			gridView.setNumColumns(3);
			// Only this item view narrows the horizontal gap, for example 12 * 3 = 36 px instead
			// of 45.
			spacingWidth = 12 * density;
		}
		if ("Album_Adapter07".equals(itemValue)) {
			gridView.setNumColumns(1);
			// Gives a single column with no padding and no vertical gap, while the horizontal gap
			// keeps its default.
			paddingLeft = 0;
			paddingRight = 0;
			paddingTop = 0;
			paddingBottom = 0;
			verticWidth = 0;
		}
		if ("Album_Adapter08".equals(itemValue)) {
			gridView.setNumColumns(1);
			// Only the side padding is removed here. Top and bottom padding and the vertical gap
			// keep 15 * density.
			paddingLeft = 0;
			paddingRight = 0;
			verticWidth = 15 * density;
		}
		gridView.setGridViewPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		gridView.setHorizontalSpacing(spacingWidth);
		gridView.setVerticalSpacing(verticWidth);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_album_list, container, false);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.albumlist_gridview);
		// initListener must run before initView, because initView hands mRefreshListener to the
		// grid; in the other order the grid would get null.
		initListener();
		initView();
		// The adapter is built before the request is sent, so onSuccess only has to fill mList and
		// notify the adapter.
		buildListAdapter();
		initAlbumList(false);
		return view;
	}

	private void initListener() {
		mRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Marks a full reload, so onSuccess clears mList and refills it from the response.
				mLastId = "0";
				initAlbumList(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void buildListAdapter() {
		if (adapterClass != null) {
			// Takes the first public constructor and calls it with the activity and mList. The
			// call throws IllegalArgumentException unless that constructor accepts those two
			// values.
			Constructor<?> cons = adapterClass.getConstructors()[0];
			Object values[] = { getActivity(), mList };
			try {
				adapter = (BaseAdapter) cons.newInstance(values);
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// If construction threw, the exception is only printed, and adapter keeps its earlier
			// value, which is null on the first build.
			gridView.setAdapter(adapter);
		}
	}

	public void initAlbumList(boolean isUseCache) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The target id goes under a key chosen by the api: parentId for supersubject.getsub,
		// alias for supersubject.getheaderbyalias, and no key for any other api.
		if ("supersubject.getsub".equals(api)) {
			params.put("params[parentId]", targetId);
		} else if ("supersubject.getheaderbyalias".equals(api)) {
			params.put("params[alias]", targetId);
		}
		params.put("api", api);
		// Request code 101 is the only code that onStart, onSuccess and onError act on.
		mViewTempletDao.getAListViewOneBean(params, 101, isUseCache);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean baseBean) {
		if (isAdded()) {
			// Clears the loading or retry view before the result is shown.
			if (attentionView.getChildCount() != 0) {
				attentionView.removeAllViews();
			}
			attentionView.setVisibility(View.GONE);
			isFirst = false;
			switch (requestCode) {
			case 101: {
				// A null bean means no response has been kept yet. If the first response is null,
				// the field stays null and the next response takes this branch again.
				if (mAListViewOneBean == null) {
					mAListViewOneBean = (AListViewOneBean) baseBean;
					if (mAListViewOneBean == null || mAListViewOneBean.getData() == null || mAListViewOneBean.getData().size() == 0) {
						mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.album_empty_view, null);
						attentionView.addView(mEmptyView);
						attentionView.setVisibility(View.VISIBLE);
						// An empty first page still stores the non-null bean, so every later
						// response goes to the else branch below.
						break;
					} else {
						mList.addAll(mAListViewOneBean.getData());
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

					}
				} else {
					if (baseBean != null) {
						// For example, 20 shown items and a 12-item pull-down response leave 12
						// items. Any other response only redraws the adapter.
						if ("0".equals(mLastId)) {
							mAListViewOneBean = (AListViewOneBean) baseBean;
							mList.clear();
							if (mAListViewOneBean != null && mAListViewOneBean.getData() != null) {
								mList.addAll(mAListViewOneBean.getData());
							}
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
				gridView.onRefreshComplete();
			}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onStart(int requestCode) {
		switch (requestCode) {
		case 101:
			// attentionView stays null until initView has run inside onCreateView.
			if (isFirst && attentionView != null) {
				attentionView.setVisibility(View.VISIBLE);
				attentionView.addView(mLoadingView);
				attentionView.setGravity(Gravity.CENTER);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(VolleyError error, int requestCode) {
		switch (requestCode) {
		case 101:
			if (attentionView != null && isAdded()) {
				gridView.onRefreshComplete();
				attentionView.setVisibility(View.VISIBLE);
				// Each error inflates a fresh retry view, so the previous one is removed first to
				// keep two from stacking.
				if (mRetryView != null) {
					attentionView.removeView(mRetryView);
				}
				mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
				mRetryView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears the retry view and repeats the request without cache. Until a
						// request succeeds, isFirst is still true, so onStart shows the loading
						// view again.
						if (attentionView.getChildCount() != 0) {
							attentionView.removeAllViews();
						}
						initAlbumList(false);
					}
				});
				// The loading view is only added while isFirst is true, so it is only taken off in
				// that case.
				if (isFirst) {
					attentionView.removeView(mLoadingView);
				}
				attentionView.addView(mRetryView);
				attentionView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores positions past the end of mList.
		if (mList != null && position < mList.size()) {

			Bundle b = new Bundle();
			b.putString("VIEWTEMPLET_PARAM_ID", mList.get(position).getId()); 
			b.putString("VIEWTEMPLET_PARAM_TITLE", mList.get(position).getName()); 
			MobClickManager.getInstance().mobclick(getActivity(), "album", mList.get(position).getName());

			// The picture is only passed on when the item has extra info with a non-empty pic.
			String pic = mList.get(position).getExinfo() != null ? mList.get(position).getExinfo().getPic() : null;
			if (!TextUtils.isEmpty(pic)) {
				b.putString("VIEWTEMPLET_PARAM_PIC", pic);
			}
			BaseViewTemplet.nextTemplet(getActivity(), mViewTemplet, b);

		}
	}
}
