/*
 * Shows search results for a view template in a plain grid, and opens the next template when an
 * item is tapped. onCreate reads the arguments and loads an adapter class by name, and
 * onCreateView sets columns and spacing before telling pageLoadingListener the page is ready.
 * Results arrive either through setSearchResult, which converts them to an AListViewOneBean, or
 * from the DAO request in initAlbumList, and both paths end in onSuccess. The first result that is
 * kept builds the adapter over its data list. Later results are added to that list unless mLastId
 * is "0".
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.ViewTempletDao;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class Search_CommonGridFragment extends Search_BaseSearchFragment implements IRequestStatusListener, AdapterView.OnItemClickListener {

	private View view;

	// 参数用的ID
	private String targetId;

	private String api;

	private String identify;

	private int spacingWidth;

	private String mLastId;

	private Adapter adapter;

	private AListViewOneBean mAListViewOneBean;

	@SuppressWarnings("rawtypes")
	private Class adapterClass = null;

	private int density;
	private String itemValue;

	private ViewTempletListBean.ViewTemplet mViewTemplet;

	private ViewTempletDao mViewTempletDao;

	private GridView gridView;

	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		if (bundle != null) {
			// The id key is lowercase here, unlike the "Id" key read by AlbumListFragment.
			targetId = bundle.getString("id");
			api = bundle.getString("api");
			// identify decides which request parameters initAlbumList sends.
			identify = bundle.getString("identify");
			mViewTemplet = bundle.getParcelable("VIEWTEMPLET");
			itemValue = mViewTemplet.getItemView();
			try {
				adapterClass = Class.forName("com.evvenix.viewtemplet.adapter."
						+ itemValue);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		mViewTempletDao = new ViewTempletDao(getActivity());
		mViewTempletDao.setListener(this);
	}

	private void initView() {
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		// Density is truncated to an int. With density 2, G1_Adapter06 gets a 24 px gap and the
		// other G1 views get 30 px.
		density = (int) AndroidApiUtils.getDensity(getActivity());
		// 设置GridView间距
		if ("G1_Adapter01".equals(itemValue)) {
			gridView.setNumColumns(2);
			spacingWidth = 15 * density;
		}
		if ("G1_Adapter02".equals(itemValue)) {
			gridView.setNumColumns(3);
			spacingWidth = 15 * density;
		}
		if ("G1_Adapter03".equals(itemValue)) {
			gridView.setNumColumns(4);
			spacingWidth = 15 * density;
		}
		if ("G1_Adapter04".equals(itemValue)) {
			gridView.setNumColumns(1);
			spacingWidth = 15 * density;
		}
		if ("G1_Adapter05".equals(itemValue)) {
			gridView.setNumColumns(2);
			spacingWidth = 15 * density;
		}
		if ("G1_Adapter06".equals(itemValue)) {
			gridView.setNumColumns(3);
			spacingWidth = 12 * density;
		}

		// For G2_Adapter01 and any item view not listed, spacingWidth keeps its default of 0, so
		// there is no horizontal gap.
		if ("G2_Adapter01".equals(itemValue)) {
			gridView.setNumColumns(3);
		}
		gridView.setHorizontalSpacing(spacingWidth);
	}

	/** This grid has no pull-to-refresh list, so the list base's set-up is left out. */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_album_list, container, false);
		// initView runs first so that gridView exists before the listener is told; setSearchResult
		// and buildListAdapter both use it.
		initView();
		if (pageLoadingListener != null) {
			pageLoadingListener.onPageLoadFinished(Search_CommonGridFragment.this);
		}
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void buildListAdapter() {
		if (adapterClass != null) {
			Constructor<?> cons = adapterClass.getConstructors()[0];
			// Only called once mAListViewOneBean holds a non-null bean. Its data list goes to the
			// adapter constructor, and onSuccess later adds to that same list.
			Object values[] = { getActivity(), mAListViewOneBean.getData() };
			try {
				java.lang.Object newInstance = cons.newInstance(values);
				adapter = (Adapter) newInstance;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is typed Adapter, so it is cast to ListAdapter here and to BaseAdapter
			// when notified.
			gridView.setAdapter((ListAdapter) adapter);
		}
	}

	public void initAlbumList(boolean isUseCache, String keywords) {
		HashMap<String, String> params = new HashMap<String, String>();
		// identify "3" sends the target id as parentId, and "2" sends a fixed parentId together
		// with the keywords. Any other value sends only the api.
		if ("3".equals(identify)) {
			params.put("params[parentId]", targetId);
		}
		if ("2".equals(identify)) {
			params.put("params[parentId]", "18");
			params.put("params[keyword]", keywords);
		}
		params.put("api", api);
		mViewTempletDao.getAListViewOneBean(params, 101, isUseCache);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean baseBean) {
		if (isAdded()) {
			switch (requestCode) {
			case 101: {
				if (mAListViewOneBean == null) {
					// The first result that is kept builds the adapter over its data. A null bean
					// leaves the field null, so the next result takes this branch again.
					mAListViewOneBean = (AListViewOneBean) baseBean;
					if (mAListViewOneBean != null) {
						buildListAdapter();
					}
				} else {
					if (baseBean != null) {
						// A "0" mLastId replaces the stored bean. Any other value adds the new
						// items, so 10 shown plus 5 new gives 15, and then redraws. A null or
						// empty data list changes nothing.
						if ("0".equals(mLastId)) { 
							mAListViewOneBean = (AListViewOneBean) baseBean;
						} else {
							AListViewOneBean tmpList = (AListViewOneBean) baseBean;
							if (tmpList.getData() != null && !tmpList.getData().isEmpty()) {
								mAListViewOneBean.getData().addAll(tmpList.getData());
								((BaseAdapter) adapter).notifyDataSetChanged();
							}
						}
					}
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onStart(int requestCode) {

	}

	@Override
	public void onError(VolleyError error, int requestCode) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores clicks when no data is loaded or when the position is past its end.
		if (mAListViewOneBean != null && mAListViewOneBean.getData() != null && position < mAListViewOneBean.getData().size()) {
			Bundle b = new Bundle();
			b.putString("VIEWTEMPLET_PARAM_ID", mAListViewOneBean.getData().get(position).getId()); 
			b.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewOneBean.getData().get(position).getName()); 

			AListViewOneBean.Exinfo exinfo = mAListViewOneBean.getData().get(position).getExinfo();
			String pic = exinfo == null ? null : exinfo.getPic();
			if (!TextUtils.isEmpty(pic)) {
				b.putString("VIEWTEMPLET_PARAM_PIC", pic);
			}

			BaseViewTemplet.next(getActivity(), mViewTemplet, b);
		}
	}

	@Override
	public void setSearchResult(BaseBean baseBean, boolean isLoadMore) {
		// A new search starts the grid afresh; the results come as a list page, shown as this
		// grid's items.
		if (!isLoadMore) {
			// Clearing the bean sends the result down the first-load branch of onSuccess, which
			// builds a new adapter. Detaching the old adapter first leaves the grid empty if the
			// result is null.
			mAListViewOneBean = null;
			if (gridView != null) {
				gridView.setAdapter(null);
			}
		}
		// The bean is written out with fastjson and parsed back as an AListViewOneBean, so any
		// BaseBean whose JSON has matching fields becomes grid items. A null result is passed on
		// as null.
		onSuccess(101, baseBean == null ? null
				: GameApiClient.parseJsonObject(JSON.toJSONString(baseBean), AListViewOneBean.class));
	}
}
