/*
 * Shows a catalogue of items in a three-column-tab grid screen, parsed from the JSON string the
 * base template holds, with filtering by two category lists and sorting by a chosen order. Setup
 * runs initData, then initView, then the tab strip, then the grid, and each step relies on fields
 * the earlier one set. The grid's adapter wraps the single list mShowListBean, and the two
 * background tasks refill or re-sort that same list and then notify the adapter instead of
 * replacing it. Tapping a tab opens one shared filter grid, which is re-pointed at that tab's
 * adapter and listener, and picking an entry there starts a task that updates the list, collapses
 * the panel and relabels the tabs.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.ColumnHorizontalScrollView;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.viewtemplet.adapter.AGridViewSixFilterAdapter;
import com.evvenix.viewtemplet.adapter.AGridViewSixListAdapter;
import com.evvenix.viewtemplet.bean.AGridViewSixBean;
import com.evvenix.viewtemplet.bean.AGridViewSixBean.AGridViewSixCatalogItemBean;
import com.evvenix.viewtemplet.bean.AGridViewSixBean.AGridViewSixListItemBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AGridViewSix extends BaseViewTemplet {

    private GridView mRoleListGridView;

    /**
     * Parsed result of mJsonString. Its first type1 and type2 entries act as the "all" choice for
     * their filter.
     */
    private AGridViewSixBean mAGridViewSixBean;
    private LoadingProgressUtil loadingProgress;

    private ColumnHorizontalScrollView mColumnHorizontalScrollView; // 用于包含编辑栏目的view
    private RelativeLayout realColumnView; // 用于编辑栏目的view
    private LinearLayout mRadioGroup_content; // 存放栏目的layout
    /**
     * Read once in initView and split three ways for the tab widths.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;

    private RelativeLayout mFilterLinearLayout; // 筛选头布局
    private GridView mFilterGridview;
    private AGridViewSixFilterAdapter mType1PopupFilterAdapter; // 类型1的筛选adapter
    private AGridViewSixFilterAdapter mType2PopupFilterAdapter; // 类型2的筛选adapter
    private AGridViewSixFilterAdapter mOrderAdapter; // 排序的筛选adapter

    /**
     * Switches between the grid (child 0) and the empty-list view (child 1) that initView appends.
     */
    private ViewAnimator mViewAnimator;
    
    private final int COLUMCOUNT = 3;
    
    private AGridViewSixListAdapter mListAdapter;
    /**
     * Full parsed list, kept in publish order. Filtering always starts from it, so it is never
     * narrowed itself.
     */
    private ArrayList<AGridViewSixListItemBean> mAllListBean;
    /**
     * The list the adapter displays. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private ArrayList<AGridViewSixListItemBean> mShowListBean = new ArrayList<AGridViewSixListItemBean>();

    private ArrayList<AGridViewSixCatalogItemBean> type1;
    private ArrayList<AGridViewSixCatalogItemBean> type2;
    private ArrayList<AGridViewSixCatalogItemBean> order;
    
    /**
     * Current filter and order selections. Each is compared with the matching mAll* value to tell
     * whether the "all" or default entry is picked.
     */
    private String mType1;
    private String mType2;
    private String mOrder;
    
    /**
     * Replaced in initData by the names of the first type1 and type2 entries. The defaults stay
     * only if parsing fails first.
     */
    private String mAllType1 = "全部类型";
    private String mAllType2 = "全部出处";
    private String mAllOrder = "默认";
    
    /**
     * Source of the order list built in initData. The order task maps these labels to sort keys.
     */
    private String[] mOrderArray = new String[] { "默认", "金币" };
    
    /**
     * Compound arrows for the tabs: arrowDown marks the active tab and arrowUp marks a normal one.
     * Both are set in initTabColumn.
     */
    private Drawable arrowDown;
    private Drawable arrowUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vt_agridviewsix);
        setActionBar();
        // Nothing is built when the local data is not ready, so the layout shows without any data
        // or listeners.
        if (isLocalDataReady()) {
            initData();
            initView();
            // The tab strip reads type1.get(0) and type2.get(0), so it is skipped unless both
            // lists have entries.
            if (type1 != null && !type1.isEmpty() && type2 != null && !type2.isEmpty()) {
                initTabColumn();
            }
            initRoleList();
        }
    }

    private void initData() {

        try {
            // Any failure in this block, including an empty type list at get(0), is caught and
            // printed. The fields assigned later keep their previous values.
            mAGridViewSixBean = (AGridViewSixBean) GameApiClient.parseJsonObject(mJsonString, AGridViewSixBean.class);
            type1 = mAGridViewSixBean.getData().getCatalog().getType1();
            type2 = mAGridViewSixBean.getData().getCatalog().getType2();
            mAllListBean = mAGridViewSixBean.getData().getListData();
            mAllType1 = type1.get(0).getName();
            mAllType2 = type2.get(0).getName();
            mType1 = mAllType1;
            mType2 = mAllType2;
            mOrder = mAllOrder;
            // With the initial default order, the list is sorted by the "PUBLISH" key, that is, by
            // descending publish number.
            String tmp = "PUBLISH";
            if (mOrder.equals("默认")) {
                tmp = "PUBLISH";
            }
            Collections.sort(mAllListBean, new AGridViewSixSort(tmp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Builds the order choices outside the try block, so they exist even if parsing failed.
        // Every entry carries the tab name "排序", which the order task uses as the default tab
        // label.
        order = new ArrayList<AGridViewSixCatalogItemBean>();
        for (int i = 0; i < mOrderArray.length; i++) {
            AGridViewSixCatalogItemBean item = new AGridViewSixCatalogItemBean();
            item.setName(mOrderArray[i]);
            item.setTabName("排序");
            order.add(item);
        }

    }

    private void initRoleList() {
        if (mAllListBean != null) {
            // The adapter is created only once. A later call reuses it and does not refill
            // mShowListBean.
            if (mListAdapter == null) {
                mShowListBean.clear();
                mShowListBean.addAll(mAllListBean);
                mListAdapter = new AGridViewSixListAdapter(this, mShowListBean);
            }
            mRoleListGridView.setAdapter(mListAdapter);
            mRoleListGridView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards against positions outside the shown list, which can shrink after a
                    // filter, and against null entries.
                    if (mShowListBean != null && position < mShowListBean.size() && mShowListBean.get(position) != null) {
                        hideAllPopup();
                        Bundle extras = new Bundle();
                        // The clicked item's id and name are passed as extras to the next template
                        // screen.
                        extras.putString("VIEWTEMPLET_PARAM_ID", mShowListBean.get(position).getId());
                        extras.putString("VIEWTEMPLET_PARAM_TITLE", mShowListBean.get(position).getName());
                        next(AGridViewSix.this, mViewTemplet, extras);
                    }
                }

            });

            mRoleListGridView.setOnScrollListener(new OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any scroll state change collapses an open filter panel and resets every tab
                    // to its normal look.
                    if (mFilterLinearLayout.getVisibility() == View.VISIBLE) {
                        mFilterLinearLayout.setVisibility(View.GONE);

                        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                            View localView = mRadioGroup_content.getChildAt(i);
                            setNormal(localView);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

            });
        }
    }

    private void initView() {
        mRoleListGridView = (GridView) findViewById(R.id.gridview);
        loadingProgress = new LoadingProgressUtil(this);

        mScreenWidth = UiUtils.getWindowsWidth(this);// 获取分辨率宽度
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        mFilterLinearLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        mFilterGridview = (GridView) findViewById(R.id.popup_gridview);
        mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
        // The empty view is appended after the layout's own children. The tasks show child 1 when
        // the list is empty.
        View v = EmptyViewUtils.getEmptyView(this, R.drawable.empty_search_icon,
                getString(R.string.agridviewsix_list_empty), ThemeUtil.getTextColor(this, R.color.vt_agridone_empty_view_tv));
        mViewAnimator.addView(v);
    }

    private void initTabColumn() {
        mRadioGroup_content.removeAllViews();
        int count = COLUMCOUNT;
        mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, realColumnView);
        // Each of the three tabs gets a third of the screen width, for example 1080 px gives 360
        // px per tab.
        mItemWidth = mScreenWidth / 3;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT);
            View reView = LayoutInflater.from(this).inflate(R.layout.vt_agridviewsix_cata_item, null);
            TextView mColumnTextView = (TextView) reView.findViewById(R.id.name);
            // The TextView's id is replaced by the tab index 0, 1 or 2.
            mColumnTextView.setId(i);

            switch (i) {
                case 0:
                    // Tab labels come from the first catalogue entry's tab name for the two type
                    // lists and a fixed label for the order tab.
                    mColumnTextView.setText(type1.get(0).getTabName());
                    break;
                case 1:
                    mColumnTextView.setText(type2.get(0).getTabName());
                    break;
                case 2:
                    mColumnTextView.setText("排序");
                    break;
            }

            ThemeUtil.setTextColorSelector(R.color.vt_agridviewsix_cata_item_tv_color, new TypedValue(), mColumnTextView);

            // The drawables are reloaded on each pass, so the fields end up holding those from the
            // last tab. arrowUp takes arrowDown's size so both arrows take the same space.
            Resources res = getResources();
            arrowDown = res.getDrawable(R.drawable.arrow_down_p);
            arrowUp = res.getDrawable(R.drawable.arrow_down_d);

            arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());

            reView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Walks every tab: the others are reset, and the clicked one gets the down
                    // arrow. This loop's i gives the clicked tab's index, which maps to filter
                    // type i + 1 (1, 2 or 3).
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            setNormal(localView);
                        } else {
                            TextView tv = (TextView) ((RelativeLayout) localView).getChildAt(0);
                            tv.setCompoundDrawables(null, null, arrowDown, null);
                            // A closed panel opens on this tab's filter.
                            if (mFilterLinearLayout.getVisibility() == View.GONE) {
                                mFilterLinearLayout.setVisibility(View.VISIBLE);
                                showPopupFilter(i + 1);
                                // The previous tab is passed so its divider is hidden next to the
                                // selected tab. The first tab has none.
                                if (i != 0) {
                                    View preV = mRadioGroup_content.getChildAt(i - 1);
                                    setSelected(localView, preV);
                                } else {
                                    setSelected(localView, null);
                                }
                            } else {
                                // With the panel open, tapping another tab switches the panel to
                                // that tab's filter. Tapping the selected tab again closes the
                                // panel and resets the tab.
                                if (!localView.isSelected()) {
                                    mFilterLinearLayout.setVisibility(View.VISIBLE);
                                    showPopupFilter(i + 1);
                                    if (i != 0) {
                                        View preV = mRadioGroup_content.getChildAt(i - 1);
                                        setSelected(localView, preV);
                                    } else {
                                        setSelected(localView, null);
                                    }
                                } else {
                                    mFilterLinearLayout.setVisibility(View.GONE);
                                    setNormal(localView);
                                }
                            }
                        }
                    }
                }
            });
            mRadioGroup_content.addView(reView, i, params);
        }
    }

    /**
     * type is 1 for type1, 2 for type2 and 3 for order. Any other value changes nothing.
     */
    private void showPopupFilter(int type) {
        if (mFilterLinearLayout != null) {
            if (type == 1) {
                // All three filters use four columns in the shared grid.
                mFilterGridview.setNumColumns(COLUMCOUNT + 1);
                // Each adapter is created lazily once with its first entry preselected, so later
                // openings keep the user's last pick.
                if (mType1PopupFilterAdapter == null) {
                    mType1PopupFilterAdapter = new AGridViewSixFilterAdapter(this, type1);
                    mType1PopupFilterAdapter.setSelectName(type1.get(0).getName());
                }
                mFilterGridview.setAdapter(mType1PopupFilterAdapter);
                // 筛选点击
                mFilterGridview.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // A type1 pick stores the name, moves the highlight and refilters from the
                        // full list, which also applies the current order.
                        if (pos >= 0 && pos < type1.size()) {
                            mType1 = type1.get(pos).getName();
                            mType1PopupFilterAdapter.setSelectName(type1.get(pos).getName());
                            mType1PopupFilterAdapter.notifyDataSetChanged();
                            new GetResultDataTask().execute();
                        }
                    }
                });
            } else if (type == 2) {
                mFilterGridview.setNumColumns(COLUMCOUNT + 1);
                if (mType2PopupFilterAdapter == null) {
                    mType2PopupFilterAdapter = new AGridViewSixFilterAdapter(this, type2);
                    mType2PopupFilterAdapter.setSelectName(type2.get(0).getName());
                }
                mFilterGridview.setAdapter(mType2PopupFilterAdapter);
                // 筛选点击
                mFilterGridview.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Same as type1, for the second category list.
                        if (pos >= 0 && pos < type2.size()) {
                            mType2 = type2.get(pos).getName();
                            mType2PopupFilterAdapter.setSelectName(type2.get(pos).getName());
                            mType2PopupFilterAdapter.notifyDataSetChanged();
                            new GetResultDataTask().execute();
                        }
                    }
                });
            } else if (type == 3) {
                mFilterGridview.setNumColumns(COLUMCOUNT + 1);
                if (mOrderAdapter == null) {
                    mOrderAdapter = new AGridViewSixFilterAdapter(this, order);
                    mOrderAdapter.setSelectName(order.get(0).getName());
                }
                mFilterGridview.setAdapter(mOrderAdapter);
                // 筛选点击
                mFilterGridview.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // An order pick only re-sorts the shown list and does not refilter.
                        if (pos >= 0 && pos < order.size()) {
                            mOrder = order.get(pos).getName();
                            mOrderAdapter.setSelectName(order.get(pos).getName());
                            mOrderAdapter.notifyDataSetChanged();
                            new GetOrderDataTask().execute();
                        }
                    }
                });
            }
        }
    }

    /**
     * Closes the filter panel and returns every tab to its normal look. It is called before
     * leaving for an item's detail screen.
     */
    private void hideAllPopup() {
        mFilterLinearLayout.setVisibility(View.GONE);
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View localView = mRadioGroup_content.getChildAt(i);
            setNormal(localView);
        }
    }

    /**
     * 接管home键
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            // The action bar's home button goes back through ActivityUtils and reports the event
            // as handled.
            case android.R.id.home:
                ActivityUtils.goBack(this);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Marks v as the active tab using theme colors. A missing attribute falls back to -1, which as
     * an ARGB color is opaque white.
     */
    private void setSelected(View v, View preV) {
        v.setSelected(true);
        TypedArray ta = obtainStyledAttributes(null, R.styleable.EvvenixTheme);
        int color = ta.getColor(R.styleable.EvvenixTheme_vt_agridviewsix_cata_tv_p, -1);
        int bgColor = ta.getColor(R.styleable.EvvenixTheme_vt_agridviewsix_filter_bg, -1);
        ta.recycle();
        ((TextView) ((RelativeLayout) v).getChildAt(0)).setTextColor(color);
        v.setBackgroundColor(bgColor);
        View bottomLine = v.findViewById(R.id.bottom_line);
        // Hiding the selected tab's bottom line and the previous tab's divider lets the tab run
        // into the open panel.
        bottomLine.setVisibility(View.GONE);
        if (preV != null) {
            preV.findViewById(R.id.divide).setVisibility(View.GONE);
        }
    }

    /**
     * Reverses setSelected: it applies the normal theme colors, the up arrow, the bottom line and
     * this tab's divider.
     */
    private void setNormal(View v) {
        v.setSelected(false);
        TypedArray ta = obtainStyledAttributes(null, R.styleable.EvvenixTheme);
        int color = ta.getColor(R.styleable.EvvenixTheme_vt_agridviewsix_cata_tv_d, -1);
        int bgColor = ta.getColor(R.styleable.EvvenixTheme_vt_agridviewsix_cata_bg, -1);
        ta.recycle();
        ((TextView) ((RelativeLayout) v).getChildAt(0)).setTextColor(color);
        ((TextView) ((RelativeLayout) v).getChildAt(0)).setCompoundDrawables(null, null, arrowUp, null);
        v.setBackgroundColor(bgColor);
        View bottomLine = v.findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.VISIBLE);
        v.findViewById(R.id.divide).setVisibility(View.VISIBLE);
    }

    /**
     * Orders list items by the key given at construction: "GOLD", "PUBLISH" or anything else.
     */
    public class AGridViewSixSort implements Comparator<AGridViewSixListItemBean> {
        private String type = "";
        
        public AGridViewSixSort(String t) {
            type = t;
        }
        
        @Override
        public int compare(AGridViewSixListItemBean lhs, AGridViewSixListItemBean rhs) {
            try {
	            // "GOLD" sorts ascending by the gold value as an integer. For example, "30"
	            // against "100" gives -70, so 30 comes first.
	            if (type.equals("GOLD")) {
	                int lvalue = Integer.valueOf(lhs.getGold());
	                int rvalue = Integer.valueOf(rhs.getGold());
	                return lvalue - rvalue;
	            } else if (type.equals("PUBLISH")) {
	                int lvalue = Integer.valueOf(lhs.getPublish());
	                int rvalue = Integer.valueOf(rhs.getPublish());
	                return rvalue - lvalue;
	            } else {
	                // Any other key compares the publish strings alphabetically, ignoring case.
	                // The pair counts as equal if either is null.
	                String lvalue = lhs.getPublish();
	                String rvalue = rhs.getPublish();
	                if(lvalue != null && rvalue != null) {
	                    return lvalue.compareToIgnoreCase(rvalue);
	                }
	            }
            } catch (Exception e) {
                // A value that is not a number, such as gold "abc", throws NumberFormatException.
                // The pair is then treated as equal.
                e.printStackTrace();
            }
            return 0;
        }

    }

    /**
     * Re-sorts the currently shown (already filtered) list after the order choice changes.
     */
    private class GetOrderDataTask extends AsyncTask<Void, Void, Void> {
        private String orderName = "";
        @Override
        protected void onPreExecute() {
            // Shows the loading indicator, creating it first if it has not been created yet.
            if (loadingProgress != null) {
                loadingProgress.show();
            } else {
                loadingProgress = new LoadingProgressUtil(AGridViewSix.this);
                loadingProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Maps the order label to a sort key. Any label other than these two leaves the key
            // empty, which selects the string comparison.
            if (mOrder.equals("默认")) {
                orderName = "PUBLISH";
            } else if (mOrder.equals("金币")) {
                orderName = "GOLD";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The shown list is sorted on the UI thread, since the adapter reads it.
            Collections.sort(mShowListBean, new AGridViewSixSort(orderName));
            mListAdapter.notifyDataSetChanged();
            // Shows the empty view when the filtered list has no items.
            mViewAnimator.setDisplayedChild(mShowListBean.isEmpty() ? 1 : 0);
            mFilterLinearLayout.setVisibility(View.GONE);
            for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                View localView = mRadioGroup_content.getChildAt(i);
                setNormal(localView);
                // Relabels the order tab (index 2) with the chosen order, or with the order tab
                // name when the default is picked.
                if (i == 2) {
                    ((TextView) ((RelativeLayout) localView).getChildAt(0)).setText(mOrder.equals(mAllOrder) ? order.get(0).getTabName() : mOrder);
                }
            }
            loadingProgress.hide();
        }
    }

    /**
     * Rebuilds the shown list from the full list using both category selections and the current
     * order.
     */
    private class GetResultDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each task run collects matches into its own list, so the shared shown list changes only
         * in onPostExecute on the UI thread.
         */
        private ArrayList<AGridViewSixListItemBean> tmp = new ArrayList<AGridViewSixListItemBean>();
        @Override
        protected void onPreExecute() {
            if (loadingProgress != null) {
                loadingProgress.show();
            } else {
                loadingProgress = new LoadingProgressUtil(AGridViewSix.this);
                loadingProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mAllListBean != null && mAllListBean.size() != 0) {
                // Filtering walks mAllListBean, and the result is then sorted by the order
                // currently picked.
                for (AGridViewSixListItemBean r : mAllListBean) {
                    boolean bFaction = false;
                    boolean bType1 = false;
                    // An item passes when each selection is its "all" entry or the item's type
                    // contains the selected name. For example, with type1 on "all" and type2 set
                    // to "X", only items whose type2 contains "X" are kept.
                    if (mType2.equals(mAllType2) || r.getType2().contains(mType2)) {
                        bFaction = true;
                    }
                    if (mType1.equals(mAllType1) || r.getType1().contains(mType1)) {
                        bType1 = true;
                    }
                    if (bFaction && bType1) {
                        tmp.add(r);
                    }
                }
                // Uses the same label-to-key mapping as the order task.
                Collections.sort(tmp, new AGridViewSixSort(mOrder.equals("金币") ? "GOLD" : mOrder.equals("默认") ? "PUBLISH" : ""));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The shown list is replaced in place in both branches, and the animator shows child 1
            // when nothing matched.
            if (tmp.size() > 0) {
                mShowListBean.clear();
                mShowListBean.addAll(tmp);
                mListAdapter.notifyDataSetChanged();
                mViewAnimator.setDisplayedChild(0);
            } else {
                mShowListBean.clear();
                mListAdapter.notifyDataSetChanged();
                mViewAnimator.setDisplayedChild(1);
            }
            mFilterLinearLayout.setVisibility(View.GONE);
            for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                View localView = mRadioGroup_content.getChildAt(i);
                setNormal(localView);
                // Relabels the two category tabs with the picked names, or with their tab names
                // when "all" is picked. The order tab's label is left unchanged.
                if (i == 0) {
                    ((TextView) ((RelativeLayout) localView).getChildAt(0)).setText(mType1.equals(mAllType1) ? type1.get(0).getTabName() : mType1);
                } else if (i == 1) {
                    ((TextView) ((RelativeLayout) localView).getChildAt(0))
                            .setText(mType2.equals(mAllType2) ? type2.get(0).getTabName() : mType2);
                }
            }
            loadingProgress.hide();
        }
    }
}
