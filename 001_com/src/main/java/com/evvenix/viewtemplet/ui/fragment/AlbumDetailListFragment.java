/*
 * Shows topic items, fetched for the subId in the fragment arguments, in a pull-to-refresh grid.
 * The item view name from the view template picks the grid's adapter class, column count and
 * spacing. onCreate reads the arguments and finds the adapter class by reflection; onCreateView
 * builds the grid and its pull listeners; onViewCreated creates the adapter over the shared list
 * and sends the first request. The data object calls back onStart, onSuccess and onError with
 * request code 100, which fill the list and swap loading, empty and retry views in an overlay
 * container. mLastId drives paging, and the template's flag decides where an item click goes.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshGridView;
import com.evvenix.ui.BaseFragment;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.bean.TopicBean;
import com.evvenix.viewtemplet.bean.TopicListBean;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumDetailListFragment extends BaseFragment implements IRequestStatusListener, AdapterView.OnItemClickListener {

    /**
     * Compared with an item's type in onItemClick to choose which topic page is opened.
     */
    public static final String TYPE_TOPIC = "1";

    public static final String TYPE_NEWS = "2";

    private View view;

    private PullToRefreshGridView gridView;

    private View mEmptyView;

    private View mLoadingView;

    private View mRetryView;

    /**
     * "0" asks for the first page; onSuccess treats "0" as a reload that replaces the list instead
     * of appending to it.
     */
    private String mLastId = "0";

    /**
     * Stays null if the reflective lookup fails, and then buildListAdapter sets no adapter at all.
     */
    private Class<?> adapterClass = null;

    /**
     * Null until the first response arrives; that null is how onSuccess tells the first load from
     * later refreshes and pages.
     */
    private TopicListBean mTopicListBean = null;

    /**
     * Banner entry kept at position 0 of the list, so it can be put back after a pull-down refresh
     * clears the list.
     */
    private TopicBean headerData;

    private View mHeadView;

    /**
     * True until the first successful response; only then does onStart show the loading view and
     * onError remove it.
     */
    private boolean isFirst;

    private ViewTempletListBean.ViewTemplet mViewTemplet;

    private String itemValue;

    private String templetName;

    private final String BANNER = "Banner";

    private ViewTempletDao mViewTempletDao;

    /**
     * Overlay host for the loading, empty and retry views; onSuccess empties it and hides it.
     */
    private LinearLayout attentionView;

    private Bundle bundle;

    private String subId;

    private String title;

    private String pic;

    /**
     * The same list object is handed to the adapter's constructor, so adding to or clearing it and
     * then calling notifyDataSetChanged updates the grid.
     */
    private List<TopicBean> list;

    private BaseAdapter adapter;

    private int density;

    private int verticWidth;

    private int spacingWidth;

    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    /**
     * Reads the arguments and resolves the adapter class before any view exists, so onCreateView
     * and onViewCreated can rely on itemValue and adapterClass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments();
        if (bundle != null) {
            title = bundle.getString("VIEWTEMPLET_PARAM_TITLE");
            pic = bundle.getString("VIEWTEMPLET_PARAM_PIC");
            subId = bundle.getString("subId");
            mViewTemplet = bundle.getParcelable("VIEWTEMPLET");
            itemValue = mViewTemplet.getItemView();
            templetName = mViewTemplet.getViewTempletName();
            try {
                // The adapter class name is the item view name inside the adapter package, e.g.
                // "AlbumDetail_Adapter03" resolves to
                // com.evvenix.viewtemplet.adapter.AlbumDetail_Adapter03.
                adapterClass = Class.forName("com.evvenix.viewtemplet.adapter." + itemValue);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        isFirst = true;
        list = new ArrayList<>();
        // The DAO reports back to this fragment through onStart, onSuccess and onError.
        mViewTempletDao = new ViewTempletDao(getActivity());
        mViewTempletDao.setListener(this);
    }

    /**
     * Sets up the grid's pull mode, labels and listeners, then its columns, spacing and padding
     * for the current item view name.
     */
    private void initView() {
        attentionView = (LinearLayout) view.findViewById(R.id.attention_view);
        mLoadingView = LayoutInflater.from(this.getActivity()).inflate(R.layout.global_empty_loading, null);
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setLable();
        gridView.dismissFooterView();
        gridView.setOnPullEventListener(mPullListener);
        gridView.setOnRefreshListener(mRefreshListener);
        gridView.setOnItemClickListener(this);

        // The density is cut to an int, so 3.0 gives 45 px spacing, while 1.5 becomes 1 and gives
        // 15 px.
        density = (int) AndroidApiUtils.getDensity(getActivity());
        verticWidth = density * 15;
        paddingLeft = density * 15;
        paddingRight = density * 15;
        paddingTop = density * 15;
        paddingBottom = density * 15;
        spacingWidth = density * 15;

        // Each known item view name sets its own column count; any other name keeps the layout's
        // default columns and the 15-unit spacing.
        if ("AlbumDetail_Adapter01".equals(itemValue)) {
            gridView.setNumColumns(2);
        }

        if ("AlbumDetail_Adapter02".equals(itemValue)) {
            gridView.setNumColumns(3);
        }

        if ("AlbumDetail_Adapter03".equals(itemValue)) {
            gridView.setNumColumns(4);
        }

        if ("AlbumDetail_Adapter04".equals(itemValue)) {
            gridView.setNumColumns(1);
        }

        if ("AlbumDetail_Adapter05".equals(itemValue)) {
            gridView.setNumColumns(2);
        }

        // Three columns with narrower horizontal spacing, 12 × density instead of 15 × density.
        if ("AlbumDetail_Adapter06".equals(itemValue)) {
            gridView.setNumColumns(3);
            spacingWidth = density * 12;
        }

        // Single column drawn edge to edge: the vertical spacing and all padding are zero, and
        // only the horizontal spacing keeps its default.
        if ("AlbumDetail_Adapter07".equals(itemValue)) {
            gridView.setNumColumns(1);
            verticWidth = 0;
            paddingLeft = 0;
            paddingRight = 0;
            paddingTop = 0;
            paddingBottom = 0;
        }

        if ("AlbumDetail_Adapter08".equals(itemValue)) {
            gridView.setNumColumns(1);
            verticWidth = 0;
            paddingLeft = 0;
            paddingRight = 0;
            paddingTop = 0;
            paddingBottom = 0;
        }

        // Applied after all the checks, so the values chosen above take effect together.
        gridView.setVerticalSpacing(verticWidth);
        gridView.setHorizontalSpacing(spacingWidth);
        gridView.setGridViewPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album_detail, container, false);
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.hero_album_detail_header, null);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.gridview);
        // initListener must run first, because initView registers mPullListener and
        // mRefreshListener, and these are still null until initListener creates them.
        initListener();
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the Adapter08 layout, in a template whose name contains "Banner", gets a header
        // item: a TopicBean carrying the title, with the picture URL stored as its content.
        if ("AlbumDetail_Adapter08".equals(itemValue) && templetName != null && templetName.contains(BANNER)) {
            headerData = new TopicBean();
            headerData.setTitle(title);
            headerData.setContent(pic);
            headerData.setType(BANNER);
            list.add(headerData);
        }
        buildListAdapter();
        initAlbumList(false);
    }

    /**
     * Creates the adapter reflectively with (activity, list) and attaches it to the grid.
     */
    public void buildListAdapter() {
        if (adapterClass != null) {
            // Takes the first public constructor, which must accept the activity and the list in
            // that order; if newInstance throws, adapter stays null.
            Constructor<?> cons = adapterClass.getConstructors()[0];
            Object[] values = {getActivity(), list};
            try {
                adapter = (BaseAdapter) cons.newInstance(values);
            } catch (Exception e) {
                e.printStackTrace();
            }

            gridView.setAdapter(adapter);
            updateHeader();
        }
    }

    /**
     * Fills the separately inflated header view with the title and, when present, the picture.
     */
    private void updateHeader() {
        ((TextView) mHeadView.findViewById(R.id.title)).setText(title);
        ImageView imageView = ((ImageView) mHeadView.findViewById(R.id.album_image));
        if (!TextUtils.isEmpty(pic)) {
            // Clears the old bitmap before the asynchronous load, so an earlier image does not
            // show while the new one downloads.
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(pic, imageView, GlobalDefine.topicImageOption);
        }
    }


    /**
     * Request code 100 ties this request to the case 100 branches of the callbacks; mLastId
     * chooses between the first page and the page after that id.
     */
    public void initAlbumList(boolean isUseCache) {
        HashMap<String, String> params = new HashMap<>();
        params.put("params[subId]", subId);
        params.put("params[lastId]", mLastId);
        params.put("api", "supersubject.list");
        mViewTempletDao.getTopicDaoList(params, 100, isUseCache);
    }

    /**
     * Removes whatever overlay is showing, then either sets up the first result or merges a
     * refresh or next page into the list.
     */
    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        // Ignores responses that arrive after the fragment is detached, when its views and
        // activity can no longer be used.
        if (!isAdded()) {
            return;
        }
        if (attentionView.getChildCount() != 0) {
            attentionView.removeAllViews();
        }
        attentionView.setVisibility(View.GONE);
        // Cleared here, so later requests neither show the loading overlay nor expect to remove
        // it.
        isFirst = false;
        switch (requestCode) {
            case 100:
                if (mTopicListBean == null) {
                    mTopicListBean = (TopicListBean) baseBean;
                    // The first response fills the list; if it is empty, the empty view is shown.
                    // mTopicListBean is still set in that case, so later responses take the else
                    // branch.
                    if (mTopicListBean != null && mTopicListBean.getData() != null && mTopicListBean.getData().size() != 0) {
                        list.addAll(mTopicListBean.getData());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.album_empty_view, null);
                        attentionView.addView(mEmptyView);
                        attentionView.setVisibility(View.VISIBLE);
                    }
                } else {
                    TopicListBean tmpList = (TopicListBean) baseBean;
                    if (tmpList != null && tmpList.getData() != null) {
                        // A pull-down reset mLastId to "0", so the old items are dropped and the
                        // banner header is put back at position 0 before the new data is appended.
                        // Any other id appends a further page.
                        if ("0".equals(mLastId)) {
                            list.clear();
                            if ("AlbumDetail_Adapter08".equals(itemValue) && templetName != null && templetName.contains(BANNER) && headerData != null) {
                                list.add(headerData);
                            }
                        }
                        list.addAll(tmpList.getData());
                        // Posting with zero delay ends the pull animation only after this callback
                        // returns and the list has been updated.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                gridView.onRefreshComplete();
                            }
                        }, 0);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * On the first load only, the loading view is shown centred in the overlay; the null check
     * covers callbacks that arrive before the view is built.
     */
    @Override
    public void onStart(int requestCode) {
        switch (requestCode) {
            case 100:
                if (isFirst) {
                    if (attentionView != null) {
                        attentionView.setVisibility(View.VISIBLE);
                        attentionView.addView(mLoadingView);
                        attentionView.setGravity(Gravity.CENTER);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows a retry view and stops the pull animation. The retry view is rebuilt on each error.
     */
    @Override
    public void onError(VolleyError error, int requestCode) {
        switch (requestCode) {
            case 100:
                if (attentionView != null && isAdded()) {
                    attentionView.setVisibility(View.VISIBLE);
                    gridView.onRefreshComplete();
                    // Removing the previous retry view keeps repeated errors from stacking several
                    // retry views in the overlay.
                    if (mRetryView != null) {
                        attentionView.removeView(mRetryView);
                    }
                    mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
                    mRetryView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry clears the overlay and repeats the request with the current
                            // mLastId, so it retries the same page.
                            if (attentionView.getChildCount() != 0) {
                                attentionView.removeAllViews();
                            }
                            initAlbumList(false);
                        }
                    });
                    // During the first load the loading view is still in the overlay and must be
                    // replaced by the retry view.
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

    /**
     * Guards against positions outside the list and against null items before reading the tapped
     * item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (list == null) {
            return;
        }
        if (pos >= list.size()) {
            return;
        }
        if (list.get(pos) == null) {
            return;
        }
        // Position 0 holds the banner header only under these same conditions, so a tap on it is
        // ignored.
        if ("AlbumDetail_Adapter08".equals(itemValue) && templetName != null && templetName.contains(BANNER) && headerData != null && list.size() >= 1 && pos == 0) {//头图不响应事件
            return;
        }
        Bundle bundle = new Bundle();

        //旧数据 mViewTemplet==null
        if (mViewTemplet == null) {
            bundle.putString("topic_id", list.get(pos).getId());
            // 跳转到话题详情
            TopicHelper topicHelper = AppEngine.getInstance().getTopicHelper();
            topicHelper.gotoPage(getActivity(), 0, bundle);
        } else if (!TextUtils.isEmpty(mViewTemplet.getFlag())) {
            if (mViewTemplet.getFlag().equals("1")) {//具体模板
                // The next template is looked up twice, once to check it exists and once to use
                // it; its name becomes the simple class name of the activity to open.
                if (!TextUtils.isEmpty(mViewTemplet.getNextTemplet()) && ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet()) != null) {
                    ViewTempletListBean.ViewTemplet vt = ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet());
                    bundle.putParcelable("VIEWTEMPLET", vt);
                    bundle.putString("VIEWTEMPLET_PARAM_ID", list.get(pos).getId());
                    bundle.putString("VIEWTEMPLET_PARAM_TITLE", list.get(pos).getTitle());
                    ActivityUtils.next(getActivity(), "com.evvenix.viewtemplet.ui.activity." + vt.getViewTempletName(), bundle);
                }
            } else if (mViewTemplet.getFlag().equals("2")) {//原生页面
                if (!TextUtils.isEmpty(mViewTemplet.getNativeView()) && pos < list.size()) {
                    bundle.putString("topic_id", list.get(pos).getId());
                    bundle.putString("VIEWTEMPLET_PARAM_ID", list.get(pos).getId());
                    bundle.putString("VIEWTEMPLET_PARAM_TITLE", list.get(pos).getTitle());
                    TopicHelper topicHelper = AppEngine.getInstance().getTopicHelper();
                    // Type "1" and type "2" open different topic pages; any other type does
                    // nothing.
                    if (TYPE_TOPIC.equals(list.get(pos).getType())) {
                        topicHelper.gotoPage(getActivity(), 0, bundle);
                    } else if (TYPE_NEWS.equals(list.get(pos).getType())) {
                        topicHelper.gotoPage(getActivity(), 3, bundle);
                    }
                }
            } else if (mViewTemplet.getFlag().equals("3")) {//跳转页面
                // The template's web URL goes with the item's id and title to the external page.
                if (!TextUtils.isEmpty(mViewTemplet.getWebUrl())) {
                    bundle.putString("VIEWTEMPLET_PARAM_ID", list.get(pos).getId());
                    bundle.putString("VIEWTEMPLET_PARAM_TITLE", list.get(pos).getTitle());
                    bundle.putString("VIEWTEMPLET_PARAM_WEBURL", mViewTemplet.getWebUrl());
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 2, bundle);
                }
            }

        }
    }

    /**
     * Must run before initView, which registers these listeners on the grid.
     */
    private void initListener() {
        mRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to "0" makes onSuccess replace the list instead of appending to it.
                mLastId = "0";
                initAlbumList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The next page starts after the last item's id; with an empty list, mLastId keeps
                // its previous value.
                if (list != null && list.size() > 0 && list.get(list.size() - 1) != null) {
                    mLastId = list.get(list.size() - 1).getId();
                }
                initAlbumList(false);
            }
        };

        mPullListener = new PullToRefreshBase.OnPullEventListener<GridView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<GridView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // One page per pull: a pull let go before it refreshes loads the next page; a pull
                // that refreshes reloads from the start (onPullDownToRefresh).
                boolean letGoShort = state == PullToRefreshBase.State.RESET
                        && mPullState == PullToRefreshBase.State.PULL_TO_REFRESH;
                // The previous state is recorded before the early return, so each event is
                // compared with the one just before it.
                mPullState = state;
                if (!letGoShort) {
                    return;
                }
                // Same paging step as onPullUpToRefresh: request items after the last one shown.
                if (list != null && list.size() > 0 && list.get(list.size() - 1) != null) {
                    mLastId = list.get(list.size() - 1).getId();
                }
                initAlbumList(false);
            }
        };

    }

    /**
     * getLoadingLayoutProxy(true, false) covers the start (pull-down) labels, taken from
     * resources; (false, true) covers the end labels, which are literal strings.
     */
    public void setLable() {
        gridView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        gridView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        gridView.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        gridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        gridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入更多数据...");
        gridView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");
    }

    private PullToRefreshBase.OnRefreshListener2<GridView> mRefreshListener;

    private PullToRefreshBase.OnPullEventListener<GridView> mPullListener;

    /**
     * Starts at RESET, so the first pull event is never taken for a short pull released before it
     * refreshes.
     */
    private PullToRefreshBase.State mPullState = PullToRefreshBase.State.RESET;
}
