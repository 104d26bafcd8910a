/*
 * Fragment base that shows a pull-to-refresh grid. onCreateView inflates the layout and the
 * loading and retry views, then calls buildLayout and initTitle. onViewCreated attaches the
 * refresh, pull-event and click listeners and calls buildListAdapter last. A pull from the start
 * calls loadNewMsg and a pull from the end calls loadOldMsg; both are skipped once the fragment
 * has no activity. Subclasses supply the data through getList and handle taps in
 * gridViewItemClick.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.ListBean;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshHeaderGridView;
import com.evvenix.support.lib.pullToRefresh.R;
import com.evvenix.ui.BaseFragment;

public abstract class AbstractGridViewFragment<T extends ListBean> extends BaseFragment {

    protected PullToRefreshHeaderGridView mPullRefreshGridView;
    protected View mRootView;
    protected View mLoadingView;
    protected View mRetryView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gridview_layout, container, false);
        mRootView = view.findViewById(R.id.gridview_layout_root);
        // The loading and retry views are inflated with no parent and are not added to the layout
        // here; only subclasses can place them.
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
        // buildLayout has to assign mPullRefreshGridView here, because onViewCreated registers
        // listeners on it. An override that skips the super call leaves the field null.
        buildLayout(view);
        initTitle(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullRefreshGridView.setOnRefreshListener(gridViewOnRefreshListener);
        mPullRefreshGridView.setOnPullEventListener(gridViewOnPullEventListener);
        getGridView().setOnItemClickListener(gridViewOnItemClickListener);

        // Runs after every listener is attached, so an adapter built here works with a fully wired
        // grid.
        buildListAdapter();
    }

    protected void buildLayout(View view) {
        mPullRefreshGridView = (PullToRefreshHeaderGridView) view.findViewById(R.id.pull_refresh_gridview);
        // In this mode only the start pull is enabled. onPullUpToRefresh is therefore reached only
        // if a subclass sets a mode that allows pulling from the end.
        mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * @return data
     */
    abstract public T getList();


    public GridView getGridView() {
        // Returns the GridView inside the pull-to-refresh container; the item click listener is
        // set on this inner view.
        return mPullRefreshGridView.getRefreshableView();
    }

    private PullToRefreshBase.OnRefreshListener2<GridView> gridViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            // The activity check skips loading when a refresh arrives after the fragment has been
            // detached.
            if (getActivity() != null) {
                loadNewMsg();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            if (getActivity() != null) {
                loadOldMsg();
            }
        }
    };

    private PullToRefreshBase.OnPullEventListener gridViewOnPullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {
        @Override
        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            // States are compared by ordinal, which gives the same result as comparing the enum
            // constants themselves.
            if (state.ordinal() == PullToRefreshBase.State.RESET.ordinal()) {
                try {
                    // On RESET, the current date and time are formatted and written as the
                    // last-updated label. Any exception is printed and the label is left
                    // unchanged.
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state.ordinal() == PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()) {
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        getString(R.string.pull_to_refresh_pull_label));
            } else if (state.ordinal() == PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()) {
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        getString(R.string.pull_to_refresh_release_label));
            } else if (state.ordinal() == PullToRefreshBase.State.REFRESHING.ordinal()) {
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        getString(R.string.pull_to_refresh_refreshing_label));
                // In the refreshing state, the header's loading drawable is also replaced with the
                // app's progress drawable.
                refreshView.getLoadingLayoutProxy().setLoadingDrawable(
                        getResources().getDrawable(R.drawable.global_progress_loading));
            } else if (state.ordinal() == PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()) {

            }
        }
    };

    private AdapterView.OnItemClickListener gridViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The raw position is passed through. Unlike the list fragment, no header count is
            // subtracted and null items are not filtered.
            gridViewItemClick(parent, view, position, id);
        }
    };

    abstract protected void loadOldMsg();

    abstract protected void loadNewMsg();

    abstract protected void gridViewItemClick(AdapterView parent, View view, int position, long id);

    protected void buildListAdapter() {

    }

    protected void initTitle(View view) {

    }

    public void onThemeChange() {
        // Recolours the root background from the theme attribute and lets the grid update its own
        // theme. Both fields are set in onCreateView, so this must not run before it.
        ThemeUtil.setBackGroundColor(R.attr.b_3, mRootView);
        mPullRefreshGridView.onThemeChanged();
    }
}
