/*
 * Lists items from the parent's JSON string in a grid and lets the user narrow them either by two
 * category filters or by a name search. onCreate parses the JSON into mAllListBean plus the two
 * catalog lists type1 and type2, then builds the views. It adds the two filter tabs only when both
 * catalogs have entries, then fills the grid. Both filter tasks rebuild the shared mShowListBean
 * that backs mListAdapter, so a notifyDataSetChanged call is enough; an empty result switches
 * mViewAnimator to the empty view. Tab, search bar and popup state live only in view visibility
 * and selection flags.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.evvenix.viewtemplet.adapter.AGirdViewOneFilterAdapter;
import com.evvenix.viewtemplet.adapter.AGridViewOneListAdapter;
import com.evvenix.viewtemplet.bean.AGridViewOneBean;
import com.evvenix.viewtemplet.bean.AGridViewOneBean.AGridViewOneCatalogItemBean;
import com.evvenix.viewtemplet.bean.AGridViewOneBean.AGridViewOneListItemBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

import java.util.ArrayList;

public class AGridViewOne extends BaseViewTemplet {
    private AGridViewOneBean mAGridViewOneBean;
    private RelativeLayout realColumnView;
    private LinearLayout mRadioGroup_content;
    /**
     * Unfiltered items from the JSON; both filter tasks read from this list and never change it.
     */
    private ArrayList<AGridViewOneListItemBean> mAllListBean;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LoadingProgressUtil loadingProgress;
    private EditText mSearchEditText;
    private ImageView mSearchImageView;
    private Drawable arrowDown;
    private Drawable arrowUp;
    private RelativeLayout mSearchLinearLayout;
    private RelativeLayout mFilterLinearLayout;
    private GridView mFilterGridview;
    private GridView mRoleListGridView;
    /**
     * Current category selections; the literal "全部" means that category does not filter.
     * showPopupFilter sets each one from the name of the tapped catalog entry.
     */
    private String mType2 = "全部";
    private String mType1 = "全部";
    /**
     * The list the grid adapter holds; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<AGridViewOneListItemBean> mShowListBean = new ArrayList<AGridViewOneBean.AGridViewOneListItemBean>();
    private ArrayList<AGridViewOneCatalogItemBean> type1;
    private ArrayList<AGridViewOneCatalogItemBean> type2;
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private int columnSelectIndex = 0;
    /**
     * Number of filter tabs: index 0 is labelled from type1 and index 1 from type2.
     */
    private final int COLUMCOUNT = 2;
    private AGridViewOneListAdapter mListAdapter;
    private AGirdViewOneFilterAdapter mType1PopupFilterAdapter;
    private AGirdViewOneFilterAdapter mType2PopupFilterAdapter;
    /**
     * initView appends the empty view to this animator; the tasks show child 1 when nothing
     * matches and child 0 otherwise.
     */
    private ViewAnimator mViewAnimator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vt_agridviewone);
        setActionBar();
        if (!isLocalDataReady()) {
            return;
        }
        initData();
        initView();
        // initTabColumn reads element 0 of both lists for the tab labels, so the tabs are built
        // only when both catalogs have entries.
        if (type1 != null && !type1.isEmpty() && type2 != null && !type2.isEmpty()) {
            initTabColumn();
        }
        initRoleList();
    }

    private void initData() {
        // Any exception, such as JSON that fails to parse or has no data or catalog, is caught and
        // printed, leaving the later fields null; onCreate then skips the tabs and initRoleList
        // skips the grid.
        try {
            mAGridViewOneBean = (AGridViewOneBean) GameApiClient.parseJsonObject(mJsonString, AGridViewOneBean.class);
            type1 = mAGridViewOneBean.getData().getCatalog().getType1();
            type2 = mAGridViewOneBean.getData().getCatalog().getType2();
            mAllListBean = mAGridViewOneBean.getData().getListData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRoleList() {
        if (mAllListBean != null && mAllListBean.size() > 0) {
            // The adapter is created once and wraps mShowListBean, which starts as a full copy of
            // mAllListBean; a later call reuses the adapter and does not reset the shown list.
            if (mListAdapter == null) {
                mShowListBean.clear();
                mShowListBean.addAll(mAllListBean);
                mListAdapter = new AGridViewOneListAdapter(AGridViewOne.this, mShowListBean);
            }
            mRoleListGridView.setAdapter(mListAdapter);
            mRoleListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads from mShowListBean rather than mAllListBean, so the position maps to
                    // the filtered item on screen; open popups are closed before moving to the
                    // next screen.
                    if(mShowListBean != null && position < mShowListBean.size()) {
                        AGridViewOne.this.hideAllPopup();
                        Bundle data = new Bundle();
                        data.putString("VIEWTEMPLET_PARAM_ID", mShowListBean.get(position).getId());
                        data.putString("VIEWTEMPLET_PARAM_TITLE", mShowListBean.get(position).getName());
                        BaseViewTemplet.next(AGridViewOne.this, mViewTemplet, data);
                    }
                }
            });
        }
    }

    private void initView() {
        mRoleListGridView = (GridView) findViewById(R.id.gridview);
        loadingProgress = new LoadingProgressUtil(AGridViewOne.this);
        mScreenWidth = UiUtils.getWindowsWidth(AGridViewOne.this);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
        mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        mFilterLinearLayout = (RelativeLayout) findViewById(R.id.filter_layout);
        mFilterGridview = (GridView) findViewById(R.id.popup_gridview);
        mSearchLinearLayout = (RelativeLayout) findViewById(R.id.et_layout);
        mSearchEditText = (EditText) findViewById(R.id.search_et);
        mSearchImageView = (ImageView) findViewById(R.id.search_iv);
        // Toggles the search bar. Hiding it clears the icon's selection and closes the keyboard.
        // Showing it closes the filter popup, resets every tab to the up arrow and gray text, and
        // opens the keyboard on the field.
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSearchLinearLayout.getVisibility() == View.VISIBLE) {
                    mSearchLinearLayout.setVisibility(View.GONE);
                    mSearchImageView.setSelected(false);
                    UiUtils.hideInput(mSearchEditText, AGridViewOne.this);
                } else {
                    mSearchLinearLayout.setVisibility(View.VISIBLE);
                    mFilterLinearLayout.setVisibility(View.GONE);
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        localView.setSelected(false);
                        // The cast relies on each tab view being a RelativeLayout whose first
                        // child is the label TextView.
                        TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
                        childAt.setCompoundDrawables(null, null, arrowUp, null);
                        ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt);
                    }
                    mSearchImageView.setSelected(true);
                    mSearchEditText.requestFocus();
                    UiUtils.showInput(mSearchEditText, AGridViewOne.this);

                }
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field held text, clearing it fires mTextWatcher, which reruns the name
                // search with an empty word and so shows the full list.
                mSearchEditText.setText("");
                UiUtils.hideInput(mSearchEditText, AGridViewOne.this);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchLinearLayout.setVisibility(View.GONE);
                mSearchImageView.setSelected(false);
                mSearchEditText.setText("");
                UiUtils.hideInput(mSearchEditText, AGridViewOne.this);
                // Cancel closes the search bar and then reapplies the current category filters
                // through GetResultDataTask, replacing the list the search had shown.
                new GetResultDataTask().execute();
            }
        });
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
        // The empty view is appended to the animator so the filter tasks can switch to it when no
        // item matches.
        View empty = EmptyViewUtils.getEmptyView(AGridViewOne.this, R.drawable.empty_search_icon,
                getString(R.string.agridviewone_list_empty),
                ThemeUtil.getTextColor(AGridViewOne.this, R.color.vt_agridone_empty_view_tv));
        mViewAnimator.addView(empty);
    }

    /**
     * 初始化Column栏目项
     */
    @SuppressWarnings("deprecation")
    private void initTabColumn() {
        LinearLayout.LayoutParams params = null;
        mRadioGroup_content.removeAllViews();
        mColumnHorizontalScrollView.setParam(AGridViewOne.this, mScreenWidth, mRadioGroup_content, realColumnView);
        // Each tab gets an equal share of the screen width minus 80dp; for example, a 1080px
        // screen at density 3 gives (1080 - 240) / 2 = 420px per tab.
        mItemWidth = (mScreenWidth - UiUtils.dp2px(80, this)) / COLUMCOUNT;
        for (int i = 0; i < COLUMCOUNT; i++) {
            params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(AGridViewOne.this).inflate(R.layout.vt_grid_horizontal_item, null);
            TextView columnTextView = (TextView) view.findViewById(R.id.name);
            // The label's id becomes its tab index, 0 or 1.
            columnTextView.setId(i);
            switch (i) {
            case 0:
                // Before any filter is chosen, each tab shows the tab name of the first entry in
                // its catalog.
                columnTextView.setText(type1.get(0).getTabName());
                break;
            case 1:
                columnTextView.setText(type2.get(0).getTabName());
                break;
            }
            TypedValue colorValue = new TypedValue();
            ThemeUtil.setTextColorSelector(R.color.top_category_scroll_text_color_day, colorValue,
                    columnTextView);
            Resources res = getResources();
            // The arrow drawables are reloaded on each pass; listeners read the fields at click
            // time, so they use the last pass's instances. Both get arrowDown's bounds, so
            // swapping them does not resize the label.
            arrowDown =res.getDrawable(R.drawable.arrow_down_p);
            arrowUp =res.getDrawable(R.drawable.arrow_down_d);
            arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
            
            // A click closes the search bar, resets every other tab and toggles its own popup. If
            // the popup is hidden, or another tab owns it, the popup opens with this tab's
            // catalog; if this tab is already selected with the popup open, the popup closes.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mSearchLinearLayout.setVisibility(View.GONE);
                    mSearchImageView.setSelected(false);
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
                        if (localView != v) {
                            localView.setSelected(false);
                            childAt.setCompoundDrawables( null, null, arrowUp, null);
                            ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt);
                        } else {
                            childAt.setCompoundDrawables(null, null, arrowDown, null);
                            if (mFilterLinearLayout.getVisibility() == View.GONE) {
                                mFilterLinearLayout.setVisibility(View.VISIBLE);
                                // The clicked tab's loop index plus one picks the catalog: tab 0
                                // shows type1 and tab 1 shows type2.
                                showPopupFilter(i + 1);
                                ThemeUtil.setTextColor(R.color.tv_red_ce5751, childAt);
                                localView.setSelected(true);
                            } else {
                                if (!localView.isSelected()) {
                                    mFilterLinearLayout.setVisibility(View.VISIBLE);
                                    showPopupFilter(i + 1);
                                    localView.setSelected(true);
                                    ThemeUtil.setTextColor(R.color.tv_red_ce5751, childAt);
                                } else {
                                    localView.setSelected(false);
                                    childAt.setCompoundDrawables(null, null, arrowUp, null);
                                    mFilterLinearLayout.setVisibility(View.GONE);
                                    ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt);
                                }
                            }
                        }
                    }
                }
            });
            mRadioGroup_content.addView(view, i, params);
        }
    }

    /**
     * Fills the one popup grid with a catalog, using one column per entry. A per-catalog adapter
     * is kept, so its selected name survives switching tabs. A type other than 1 or 2 does
     * nothing.
     */
    private void showPopupFilter(int type) {
        if (mFilterLinearLayout != null) {
            if (type == 1) {
                mFilterGridview.setNumColumns(type1.size());
                if (mType1PopupFilterAdapter == null) {
                    mType1PopupFilterAdapter = new AGirdViewOneFilterAdapter(AGridViewOne.this, type1);
                }
                mFilterGridview.setAdapter(mType1PopupFilterAdapter);
                mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < 0 || position >= type1.size()) {
                            return;
                        }
                        // The chosen name becomes both the filter value and the highlighted entry,
                        // and then the category filter runs again over the full list.
                        mType1 = type1.get(position).getName();
                        mType1PopupFilterAdapter.setSelectName(type1.get(position).getName());
                        mType1PopupFilterAdapter.notifyDataSetChanged();
                        new GetResultDataTask().execute();
                    }
                });
            } else if (type == 2) {
                mFilterGridview.setNumColumns(type2.size());
                if (mType2PopupFilterAdapter == null) {
                    mType2PopupFilterAdapter = new AGirdViewOneFilterAdapter(AGridViewOne.this, type2);
                }
                mFilterGridview.setAdapter(mType2PopupFilterAdapter);
                mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position < 0 || position >= type2.size()) {
                            return;
                        }
                        mType2 = type2.get(position).getName();
                        mType2PopupFilterAdapter.setSelectName(type2.get(position).getName());
                        mType2PopupFilterAdapter.notifyDataSetChanged();
                        new GetResultDataTask().execute();
                    }
                });
            }
        }
    }

    /**
     * Applies the two category filters to mAllListBean on a background thread and collects matches
     * in its own tmp list. onPostExecute then publishes them on the main thread; the search text
     * plays no part.
     */
    private class GetResultDataTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<AGridViewOneListItemBean> tmp = new ArrayList<AGridViewOneListItemBean>();
        private String search_word;

        @Override
        protected void onPreExecute() {
            if (loadingProgress != null) {
                loadingProgress.show();
            } else {
                loadingProgress = new LoadingProgressUtil(AGridViewOne.this);
                loadingProgress.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mAllListBean == null || mAllListBean.size() == 0) {
                return null;
            }
            for (AGridViewOneListItemBean bean : mAllListBean) {
                boolean bFaction = true;
                // An item passes when each category is either "全部" or equal to the item's value.
                // For example, mType1 "全部" with mType2 "X" keeps only the items whose type2 is
                // "X".
                if (mType2.equals("全部") || bean.getType2().equals(mType2)) {
                    bFaction = true;
                } else {
                    bFaction = false;
                }
                boolean bHero = false;
                if (mType1.equals("全部") || bean.getType1().equals(mType1)) {
                    bHero = true;
                } else {
                    bHero = false;
                }
                if (bFaction && bHero) {
                    tmp.add(bean);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Matches replace the shown list and display the grid; no matches clear it and switch
            // to the empty view. In both cases the popup then closes and every tab is reset.
            if (tmp.size() > 0) {
                mShowListBean.clear();
                mShowListBean.addAll(tmp);
                mListAdapter.notifyDataSetChanged();
                mViewAnimator.setDisplayedChild(0);
            } else {
                mShowListBean.clear();
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
                mViewAnimator.setDisplayedChild(1);
            }
            mFilterLinearLayout.setVisibility(View.GONE);
            for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                View localView = mRadioGroup_content.getChildAt(i);
                localView.setSelected(false);
                TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
                childAt.setCompoundDrawables(null, null, arrowUp, null);
                ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt);
                // A tab label shows the chosen value, or its catalog's first tab name when the
                // selection equals the R.string.all text.
                if (i == 0) {
                    childAt.setText(mType1.equals(getString(R.string.all)) ? type1.get(0).getTabName()
                            : mType1);
                } else if (i == 1) {
                    childAt.setText(mType2.equals(getString(R.string.all)) ? type2.get(0).getTabName()
                            : mType2);
                }
            }
            loadingProgress.hide();
        }
    }

    /**
     * Filters mAllListBean by name on a background thread and ignores the category selections. The
     * word is read from the field in onPreExecute, which runs on the main thread, so the
     * background loop never touches the view.
     */
    private class GetSearchResultDataTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<AGridViewOneListItemBean> tmp = new ArrayList<AGridViewOneListItemBean>();
        private String search_word;

        @Override
        protected void onPreExecute() {
            search_word = mSearchEditText.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (mAllListBean == null) {
                return null;
            }
            for (AGridViewOneListItemBean bean : mAllListBean) {
                boolean sWord;
                // An empty word keeps every item. Otherwise the name must contain the word as a
                // case-sensitive substring; for example, "ab" keeps "xaby" but not "AB".
                if (TextUtils.isEmpty(search_word)) {
                    sWord = true;
                } else {
                    sWord = (bean.getName().indexOf(search_word) != -1) ? true : false;
                }
                if (sWord) {
                    tmp.add(bean);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (tmp.size() > 0) {
                mShowListBean.clear();
                mShowListBean.addAll(tmp);
                mListAdapter.notifyDataSetChanged();
                mViewAnimator.setDisplayedChild(0);
            } else {
                mShowListBean.clear();
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
                mViewAnimator.setDisplayedChild(1);
            }
        }
    }

    /**
     * Starts a new search task on each text change, so every keystroke filters the full list
     * again.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            new GetSearchResultDataTask().execute();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Closes the search bar and the filter popup and resets every tab to unselected, up arrow and
     * gray text; the grid's click handler calls it before opening the next screen.
     */
    private void hideAllPopup() {
        mSearchLinearLayout.setVisibility(View.GONE);
        mSearchImageView.setSelected(false);
        mFilterLinearLayout.setVisibility(View.GONE);
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View localView = mRadioGroup_content.getChildAt(i);
            localView.setSelected(false);
            TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
            childAt.setCompoundDrawables(null, null, arrowUp, null);
            ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The action bar home button leaves through ActivityUtils.goBack and reports the event as
        // handled.
        case android.R.id.home:
            ActivityUtils.goBack(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
