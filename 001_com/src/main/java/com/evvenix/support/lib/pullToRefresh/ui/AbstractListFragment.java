/*
 * Fragment base for a pull-to-refresh list, built in the same order as the grid version:
 * onCreateView inflates the layout and the loading and retry views, then calls buildLayout and
 * initTitle, and onViewCreated attaches the listeners. A pull-down calls loadNewMsg. Reaching the
 * last visible item, or tapping a row past the data, calls loadOldMsg. Taps on data rows are
 * turned into data indexes by subtracting the header count and passed to listViewItemClick,
 * skipping null items. This class itself never calls buildListAdapter.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.R;
import com.evvenix.ui.BaseFragment;

public abstract class AbstractListFragment<T extends ListBean> extends BaseFragment {

    protected PullToRefreshListView mPullRefreshListView;
    private View rootV;

    protected View mLoadingView;
    protected View mRetryView;
    protected BaseAdapter topicListAdapter;
    protected String mLastId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_layout, container, false);
        // rootV is the view whose background onThemeChange recolours.
        rootV = view.findViewById(R.id.listview_layout_root_ll);
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
        buildLayout(view);
        initTitle(view);
        return view;
    }

    protected void buildLayout(View view) {
        // onViewCreated registers every listener on this field, so it must be assigned here first.
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullRefreshListView.setOnRefreshListener(listViewOnRefreshListener);
        mPullRefreshListView.setOnLastItemVisibleListener(listViewOnLastItemVisibleListener);
        // The listener is set on the pull-to-refresh wrapper, and the positions it receives count
        // header rows. That is why the click handler subtracts getHeaderViewsCount.
        mPullRefreshListView.setOnItemClickListener(listViewOnItemClickListener);
        mPullRefreshListView.setOnPullEventListener(listViewOnPullEventListener);
    }

    protected void buildListAdapter() {

    }

    protected void initTitle(View view) {

    }

    public ListView getListView() {
        return mPullRefreshListView.getRefreshableView();
    }

    /**
     * @return data
     */
    abstract public T getList();

    private PullToRefreshBase.OnPullEventListener listViewOnPullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {
        @Override
        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            if (state.ordinal() == PullToRefreshBase.State.RESET.ordinal()) {
                try {
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    // On RESET, the current time becomes the last-updated label. A formatting
                    // failure is printed and the label stays as it was.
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
                refreshView.getLoadingLayoutProxy().setLoadingDrawable(
                        getResources().getDrawable(R.drawable.global_progress_loading));
            } else if (state.ordinal() == PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()) {

            }
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> listViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Loading is skipped when the fragment has no activity, for example after it has been
            // detached.
            if (getActivity() != null) {
                loadNewMsg();
            }
        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener listViewOnLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (getActivity() != null) {
                // The library calls this whenever the last row comes into view, so loadOldMsg can
                // run more than once as the user scrolls.
                loadOldMsg();
            }
        }
    };

    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
            // Clears any checked rows before the tap is handled.
            getListView().clearChoices();
            int headerViewsCount = getListView().getHeaderViewsCount();
            // Example: with one header and 10 items, positions 1 to 10 map to indexes 0 to 9.
            // Position 0, the header, matches neither branch and is ignored.
            if (isPositionBetweenHeaderViewAndFooterView(position)) {
                int index = position - headerViewsCount;
                BaseBean msg = getList().getItem(index);
                // A null item at a valid index ends the tap without calling listViewItemClick.
                if (isNullFlag(msg)) {
                    return;
                }
                // The subclass receives the data index, not the raw list position; id is passed
                // through unchanged.
                listViewItemClick(parent, view, index, id);
            } else if (isLastItem(position)) {
                // A tap on a row past the data, such as a footer, loads older items instead of
                // selecting anything.
                loadOldMsg();
            }
        }

        boolean isNullFlag(BaseBean msg) {
            return msg == null;
        }

        boolean isLastItem(int position) {
            // True when position - headers >= size. With one header and 10 items, the row after the
            // data is position 11, and 10 >= 10 makes it true.
            return getList() != null && position - getListView().getHeaderViewsCount() >= getList().getSize();
        }
    };

    boolean isPositionBetweenHeaderViewAndFooterView(int position) {
        // A null list returns false before getItem can be reached. Example: with 2 headers and 5
        // items, positions 2 to 6 are inside, giving offsets 0 to 4.
        return getList() != null && position - getListView().getHeaderViewsCount() < getList().getSize() && position - getListView().getHeaderViewsCount() >= 0;

    }


    abstract protected void loadOldMsg();

    abstract protected void loadNewMsg();

    abstract protected void listViewItemClick(AdapterView parent, View view, int position, long id);

    public void onThemeChange() {
        // Depends on onCreateView having set rootV and the list.
        ThemeUtil.setBackGroundColor(R.attr.b_3, rootV);
        mPullRefreshListView.onThemeChanged();
    }
}
