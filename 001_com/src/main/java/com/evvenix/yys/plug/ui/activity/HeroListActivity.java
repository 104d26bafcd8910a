/*
 * Shows a searchable grid of heroes that can be filtered by quality (rank) and by type, and opens
 * a detail screen for the hero that is tapped. onCreate starts LoadDataTask: it shows a loading
 * view, runs initData off the main thread to load and sort the heroes and build both option lists,
 * and then runs initPopu and initView on the main thread. Three lists hold the data: the full
 * sorted list, the result of the quality/type filter, and the list the adapter actually shows.
 * Filter changes go through sortOperation. Search mode works on the full list through
 * searchKeyword, and leaving search mode puts the filtered list back.
 */
package com.evvenix.yys.plug.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.adapter.HeroTypeAdapter;
import com.evvenix.yys.plug.bean.HeroInfoListBean.HeroInfoBean;
import com.evvenix.yys.plug.tool.GameParser;
import com.evvenix.yys.plug.tool.HeroSelectpoupwindow;
import com.evvenix.yys.plug.ui.widget.VariableGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView search, back;
    private TextView searchText, headerTitle;

    private ClearEditText search_edittext;
    private RelativeLayout header_search_layout, pokedexNoPage, attentionView;
    private RelativeLayout hero_list_container;
    private View mEmptyView;
    private View mLoadingView;
    private LinearLayout llTabquality, llTabType;
    private VariableGridView heroGrid;
    private TextView herolist_type, herolist_price;

    private View quality_line, type_line;
    /**
     * Every hero, in the order set by sortbyDefault. It is the source for both filtering and
     * keyword search and is not changed after initData.
     */
    private List<HeroInfoBean> heroinfoAllBeanList = new ArrayList<HeroInfoBean>();
    /**
     * Heroes that pass the current quality and type filters. It is rebuilt in place by
     * sortOperation and copied back into the grid when search mode ends.
     */
    private List<HeroInfoBean> heroInfoBeanList = new ArrayList<HeroInfoBean>();
    /**
     * The list handed to the adapter. The item click handler reads this field when the tap
     * happens, so it must always be the same list the adapter is showing; searchKeyword replaces
     * it with a new list and passes that list to the adapter.
     */
    private List<HeroInfoBean> heroSearchBean = new ArrayList<HeroInfoBean>();
    /**
     * Drop-down selectors. Each one's click callback stores the chosen index and re-filters, and
     * each one's dismiss listener clears both open flags.
     */
    private HeroSelectpoupwindow qualitySelectpopuwindow, typeSelectpoupwindow;
    /**
     * Option maps with "name" and "id" keys. Index 0 is "全部" with id "0", which sortOperation
     * treats as no filter.
     */
    private List<Map<String, String>> qualityList;
    private List<Map<String, String>> typeList;
    private HeroTypeAdapter heroTypeAdapter;
    private boolean isQualitySelect; // 品质是否选中
    private boolean isTypeSelect; // 类型是否选中
    /**
     * Indexes into qualityList and typeList. Both start at 0, so no filter is applied until an
     * option is picked.
     */
    private int qualitySelectPos = 0;
    private int typeSelectPos = 0;

    private boolean isHideSoftInput = false;
    /**
     * True while the header is in search mode, which hides the filter bar. The back button then
     * leaves search mode instead of finishing the activity.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hero_list_layout);
        hiddenAcitonBar();
        // Views are bound only in onPostExecute, after the data is loaded, so no field view can be
        // used before the task finishes.
        LoadDataTask task = new LoadDataTask();
        task.execute();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText("式神图鉴");
        header_search_layout = (RelativeLayout) findViewById(R.id.header_search_layout);
        searchText = (TextView) findViewById(R.id.searchText);
        searchText.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        search_edittext = (ClearEditText) findViewById(R.id.search_edittext);
        // Each edit re-runs the keyword search over the full list. This includes the setText("")
        // calls made when leaving search mode.
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword(search_edittext.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llTabType = (LinearLayout) UiUtils.findViewById(getCurrentActivity(), R.id.hero_list_tab_ll_type);
        llTabquality = (LinearLayout) UiUtils.findViewById(getCurrentActivity(), R.id.hero_list_tab_ll_quality);
        llTabquality.setOnClickListener(this);
        llTabType.setOnClickListener(this);
        quality_line = (View) findViewById(R.id.hero_list_quality_line);
        type_line = (View) findViewById(R.id.hero_list_type_line);
        herolist_type = (TextView) findViewById(R.id.hero_list_type);
        herolist_price = (TextView) findViewById(R.id.hero_list_price);
        heroGrid = (VariableGridView) findViewById(R.id.herolist_grid);
        hero_list_container = (RelativeLayout) findViewById(R.id.hero_list_container);

        // After initData, heroInfoBeanList holds every sorted hero, so the grid first shows the
        // unfiltered list.
        heroSearchBean.clear();
        heroSearchBean.addAll(heroInfoBeanList);
        heroTypeAdapter = new HeroTypeAdapter(this, heroSearchBean);
        heroGrid.setAdapter(heroTypeAdapter);
        // The position indexes heroSearchBean, the list given to the adapter. The hero is passed
        // under "hero" with request code 100, and onActivityResult handles the return.
        heroGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("hero", (Serializable) heroSearchBean.get(position));
                Intent intent = new Intent(HeroListActivity.this, HeroInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });

        // Hides the keyboard on the first touch. It returns false so that the grid still gets the
        // event for scrolling and item clicks.
        heroGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideSoftInput();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        pokedexNoPage = (RelativeLayout) findViewById(R.id.pokedexNoPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result from an activity started by this screen and resets the header
        // background to full opacity (alpha 255).
        header_search_layout.getBackground().setAlpha(255);
    }

    /**
     * Called from doInBackground, so it runs off the main thread and must not touch views. It
     * replaces the filtered list, sorts the full list, and then fills the filtered list from it so
     * that both share the sorted order.
     */
    private void initData() {
        heroInfoBeanList = new ArrayList<HeroInfoBean>();
        heroinfoAllBeanList = GameParser.getHeroinfoList();
        sortbyDefault();
        heroInfoBeanList.addAll(heroinfoAllBeanList);
        addTypeList();
        addQuality();

    }

    /**
     * 功能描述：默认按最新、品质、编号降序排列
     */
    private void sortbyDefault() {
        HeroInfoBean tempBean = null;
        HeroInfoBean maxBean = null;
        // This is a selection sort. Each pass scans the rest of the list for the best entry and
        // swaps it into slot i. Entries with is_new "1" come before those with "0"; within the
        // same is_new value, rank (string compareTo) and then id (compareTo) are sorted in
        // descending order.
        for (int i = 0; i < heroinfoAllBeanList.size() - 1; i++) {
            maxBean = heroinfoAllBeanList.get(i);
            int nIndex = i;
            for (int j = i + 1; j < heroinfoAllBeanList.size(); j++) {
                HeroInfoBean bean = heroinfoAllBeanList.get(j);
                // 最新的要放到最前面
                if ((maxBean.getIs_new().equals("1") && bean.getIs_new().equals("1")) ||
                        (maxBean.getIs_new().equals("0") && bean.getIs_new().equals("0"))) {
                    // String order gives the rank sequence. "SSR" is above "SR" because at the
                    // second character 'S' is greater than 'R'; "SR" is above "R", and "R" is
                    // above "N". So the descending sort lists SSR, SR, R, N.
                    if (maxBean.getRank().compareTo(bean.getRank()) < 0) {
                        maxBean = bean;
                        nIndex = j;
                    }
                    else if (maxBean.getRank().compareTo(bean.getRank()) == 0) {
                        if (maxBean.getId().compareTo(bean.getId()) < 0) {
                            maxBean = bean;
                            nIndex = j;
                        }
                    }
                }
                else if (maxBean.getIs_new().equals("0") && bean.getIs_new().equals("1")) {
                    maxBean = bean;
                    nIndex = j;
                }
            }
            // The swap runs even when nIndex equals i, which simply leaves the entry where it is.
            tempBean = heroinfoAllBeanList.get(i);
            heroinfoAllBeanList.set(i, heroinfoAllBeanList.get(nIndex));
            heroinfoAllBeanList.set(nIndex, tempBean);
        }
    }

    /**
     * Builds both selectors from typeList and qualityList, so initData must have run first. The
     * click callbacks use the tab views, which initView binds right after this call, before any
     * click can happen.
     */
    private void initPopu() {
        // 类型选择
        typeSelectpoupwindow = new HeroSelectpoupwindow(this, typeList, new HeroSelectpoupwindow.HeroSelectListener() {

            @Override
            public void click(int i) {
                try {
                    llTabquality.setSelected(false);
                    llTabType.setSelected(false);
                    isTypeSelect = false;
                    if (qualitySelectpopuwindow != null) {
                        qualitySelectpopuwindow.dismiss();
                    }
                    // Picking the option already chosen only closes the popup and does not
                    // re-filter. Index 0 puts the default tab label back. Note that herolist_price
                    // shows the type label and herolist_type shows the quality label.
                    if (i != typeSelectPos) {
                        if (i == 0) {
                            herolist_price.setText("类型");
                        }
                        else {
                            herolist_price.setText(typeList.get(i).get("name"));
                        }
                        typeSelectPos = i;
                        sortOperation();
                    }
                    if (typeSelectpoupwindow != null) {
                        typeSelectpoupwindow.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Fires however the popup closes. It clears both open flags so the next tab tap opens a
        // popup again, and it restores the label colour.
        typeSelectpoupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isQualitySelect = false;
                isTypeSelect = false;
                ThemeUtil.setTextColor(R.attr.t_3, herolist_price);
            }
        });

        // 品质选择
        qualitySelectpopuwindow = new HeroSelectpoupwindow(this, qualityList, new HeroSelectpoupwindow.HeroSelectListener() {

            @Override
            public void click(int i) {
                try {
                    llTabquality.setSelected(false);
                    llTabType.setSelected(false);
                    if (typeSelectpoupwindow != null) {
                        typeSelectpoupwindow.dismiss();
                    }
                    isQualitySelect = false;
                    if (i != qualitySelectPos) {
                        if (i == 0) {
                            herolist_type.setText("品质");
                        }
                        else {
                            herolist_type.setText(qualityList.get(i).get("name"));
                        }
                        qualitySelectPos = i;
                        sortOperation();
                    }
                    if (qualitySelectpopuwindow != null) {
                        qualitySelectpopuwindow.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
        qualitySelectpopuwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isQualitySelect = false;
                isTypeSelect = false;
                ThemeUtil.setTextColor(R.attr.t_3, herolist_type);
            }
        });
    }

    /**
     * 功能描述：品质和类型选择操作
     */
    private void sortOperation() {
        // Rebuilds the filtered list from the full list, quality first and then type. For example,
        // with quality index 1 ("SSR") and type index 2 ("控制"), a hero with rank "SSR" and
        // hero_type "输出,控制" is kept. Any exception stops filtering and leaves whatever was
        // collected.
        heroInfoBeanList.clear();
        try {
            // Rank is matched against the option's name, and the "0" id means all heroes are
            // copied.
            if (!"0".equals(qualityList.get(qualitySelectPos).get("id"))) {
                for (int i = 0; i < heroinfoAllBeanList.size(); i++) {
                    HeroInfoBean heroInfoBean = heroinfoAllBeanList.get(i);
                    if (heroInfoBean.getRank().equals(qualityList.get(qualitySelectPos).get("name"))) {
                        heroInfoBeanList.add(heroInfoBean);
                    }
                }
            }
            else {
                heroInfoBeanList.addAll(heroinfoAllBeanList);
            }

            // 类型过滤
            if (!"0".equals(typeList.get(typeSelectPos).get("id"))) {
                List<HeroInfoBean> tempInfoBean = new ArrayList<HeroInfoBean>();
                for (int i = 0; i < heroInfoBeanList.size(); i++) {
                    HeroInfoBean heroInfoBean = heroInfoBeanList.get(i);
                    // hero_type is a comma-separated list. A hero is kept once if any of its
                    // entries equals the chosen type name; break prevents duplicate additions.
                    String[] strHero = heroInfoBean.getHero_type().split(",");
                    for (String str : strHero) {
                        if (str.equals(typeList.get(typeSelectPos).get("name"))) {
                            tempInfoBean.add(heroInfoBean);
                            break;
                        }
                    }
                }
                heroInfoBeanList.clear();
                heroInfoBeanList.addAll(tempInfoBean);
            }
        } catch (Exception e) {
        }

        // Shows the no-data page when no hero passes the filters.
        if (heroInfoBeanList != null && heroInfoBeanList.size() > 0) {
            pokedexNoPage.setVisibility(View.GONE);
        }
        else {
            // 没有数据，提示无数据
            pokedexNoPage.setVisibility(View.VISIBLE);
        }
        // The shown list is refilled in place so the adapter and the item click handler keep
        // sharing the same list.
        heroSearchBean.clear();
        heroSearchBean.addAll(heroInfoBeanList);

        heroTypeAdapter.setHeroInfoBean(heroSearchBean);
        // Scrolls back to the top, since the old scroll position may be past the end of the new,
        // shorter list.
        heroGrid.smoothScrollToPositionFromTop(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideSoftInput();
                // In search mode, back leaves search mode and shows the filtered list again; only
                // outside search mode does it finish the activity.
                if (isSearch) {
                    isSearch = false;
                    search.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.GONE);
                    headerTitle.setVisibility(View.VISIBLE);
                    search_edittext.setVisibility(View.GONE);
                    // Clearing the text triggers the watcher, which shows the full list. The
                    // filtered list is restored on the lines after this, so this order must stay
                    // or the filter would be lost.
                    search_edittext.setText("");
                    findViewById(R.id.hero_list_layout).setVisibility(View.VISIBLE);
                    if (heroInfoBeanList != null) {
                        heroSearchBean.clear();
                        heroSearchBean.addAll(heroInfoBeanList);
                        heroTypeAdapter.setHeroInfoBean(heroSearchBean);
                        pokedexNoPage.setVisibility(heroInfoBeanList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }
                }
                else {
                    finish();
                }
                break;
            case R.id.search:
                isSearch = true;
                search.setVisibility(View.GONE);
                searchText.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.GONE);
                search_edittext.setVisibility(View.VISIBLE);
                findViewById(R.id.hero_list_layout).setVisibility(View.GONE);
                if (typeSelectpoupwindow != null) {
                    typeSelectpoupwindow.dismiss();
                }
                if (qualitySelectpopuwindow != null) {
                    qualitySelectpopuwindow.dismiss();
                }
                // An empty key makes searchKeyword show every hero, ignoring the quality and type
                // filters.
                searchKeyword("");
                break;
            // Cancelling the search does the same as back in search mode but never finishes the
            // activity.
            case R.id.searchText:
                hideSoftInput();
                isSearch = false;
                search.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.GONE);
                headerTitle.setVisibility(View.VISIBLE);
                search_edittext.setVisibility(View.GONE);
                search_edittext.setText("");
                findViewById(R.id.hero_list_layout).setVisibility(View.VISIBLE);
                if (heroInfoBeanList != null) {
                    heroSearchBean.clear();
                    heroSearchBean.addAll(heroInfoBeanList);
                    heroTypeAdapter.setHeroInfoBean(heroSearchBean);
                    pokedexNoPage.setVisibility(heroInfoBeanList.size() <= 0 ? View.VISIBLE : View.GONE);
                }
                break;
            // Highlights the quality label, dims the type label and toggles the quality popup.
            case R.id.hero_list_tab_ll_quality:
                ThemeUtil.setTextColor(R.attr.t_5, herolist_type);
                ThemeUtil.setTextColor(R.attr.t_3, herolist_price);
                showQualityPopuwindow();
                break;
            case R.id.hero_list_tab_ll_type:
                ThemeUtil.setTextColor(R.attr.t_3, herolist_type);
                ThemeUtil.setTextColor(R.attr.t_5, herolist_price);
                showTabPopuwindow();
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述：显示品质选项
     */
    private void showQualityPopuwindow() {
        // Opens the quality popup when it is not marked open and closes the type popup, so at most
        // one popup is shown. Otherwise the tap closes it.
        if (!isQualitySelect) {
            if (qualitySelectpopuwindow != null) {
                qualitySelectpopuwindow.showAsDropDown(quality_line);
                type_line.setBackgroundResource(R.color.S3);
                quality_line.setBackgroundResource(R.color.l_2);
            }
            if (typeSelectpoupwindow != null) {
                typeSelectpoupwindow.dismiss();
            }
            isTypeSelect = false;
            isQualitySelect = true;
        }
        else {
            // The dismiss listener also clears isQualitySelect when this popup closes, so the next
            // tap reopens it.
            if (qualitySelectpopuwindow != null) {
                qualitySelectpopuwindow.dismiss();
                isTypeSelect = false;
                type_line.setBackgroundResource(R.color.S3);
                quality_line.setBackgroundResource(R.color.l_2);
                type_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 功能描述：显示类型选项
     */
    private void showTabPopuwindow() {
        if (!isTypeSelect) {
            if (typeSelectpoupwindow != null) {
                typeSelectpoupwindow.showAsDropDown(type_line);
                quality_line.setBackgroundResource(R.color.S3);
                type_line.setBackgroundResource(R.color.l_2);
                if (qualitySelectpopuwindow != null) {
                    qualitySelectpopuwindow.dismiss();
                }
                isQualitySelect = false;
                isTypeSelect = true;
            }

        }
        else {
            if (typeSelectpoupwindow != null) {
                typeSelectpoupwindow.dismiss();
                isQualitySelect = false;
                quality_line.setBackgroundResource(R.color.S3);
                type_line.setBackgroundResource(R.color.l_2);
            }
        }
    }

    /**
     * 功能描述：根据搜索关键字筛选英雄
     */
    private void searchKeyword(String key) {
        // Matching uses trimmed text and a plain substring test (indexOf) against the name or any
        // comma-separated alias. A hero is added at most once because the alias loop breaks after
        // a match and aliases are checked only when the name did not match.
        String s = key.trim();
        // A new list is created on each call and later handed to the adapter, so heroSearchBean
        // must be read again after every search, never cached.
        heroSearchBean = new ArrayList<HeroInfoBean>();
        // When no heroes are loaded, the grid is emptied and the no-data page stays hidden
        // whatever the key is.
        if (heroinfoAllBeanList != null && heroinfoAllBeanList.size() > 0) {
            if (heroSearchBean != null) {
                heroSearchBean.clear();
            }

            // An empty or whitespace-only key shows the full list.
            if (TextUtils.isEmpty(s)) {
                heroSearchBean.clear();
                heroSearchBean.addAll(heroinfoAllBeanList);
                heroTypeAdapter.setHeroInfoBean(heroSearchBean);
                // 隐藏pokedexNoPage
                pokedexNoPage.setVisibility(View.GONE);
            }
            else {
                if (heroinfoAllBeanList != null) {
                    for (HeroInfoBean bean : heroinfoAllBeanList) {

                        if (bean.getName().indexOf(s) > -1) {
                            heroSearchBean.add(bean);
                        }
                        else if (bean.getAlias() != null) {
                            String[] alias = bean.getAlias().split(",");
                            for (String alia : alias) {
                                if (alia.indexOf(s) > -1) {
                                    heroSearchBean.add(bean);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (heroSearchBean != null && heroSearchBean.size() > 0) {
                    pokedexNoPage.setVisibility(View.GONE);
                }
                else {
                    // 没有数据，提示无数据
                    pokedexNoPage.setVisibility(View.VISIBLE);
                }
                heroTypeAdapter.setHeroInfoBean(heroSearchBean);
                isHideSoftInput = false;
            }
        }
        else {
            // 隐藏pokedexNoPage
            pokedexNoPage.setVisibility(View.GONE);
            if (heroSearchBean != null) {
                heroSearchBean.clear();
            }
            heroTypeAdapter.setHeroInfoBean(heroSearchBean);
        }
    }

    /**
     * 功能描述：添加品质数据
     */
    private void addQuality() {
        // Appends the fixed quality options. Only id "0" has special meaning (no filter); the
        // other names must equal hero rank values exactly. It is called once, from initData.
        if (qualityList == null) {
            qualityList = new ArrayList<Map<String, String>>();
        }
        Map<String, String> map0 = new HashMap<String, String>();
        map0.put("name", "全部");
        map0.put("id", "0");
        qualityList.add(map0);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "SSR");
        map1.put("id", "1");
        qualityList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "SR");
        map2.put("id", "2");
        qualityList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "R");
        map3.put("id", "3");
        qualityList.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "N");
        map4.put("id", "4");
        qualityList.add(map4);
    }

    /**
     * 功能描述：添加类型数据
     */

    private void addTypeList() {
        // Appends the fixed type options, where id "0" means no filter. Each name is compared
        // exactly to one comma-separated entry of a hero's hero_type.
        if (typeList == null) {
            typeList = new ArrayList<Map<String, String>>();
        }
        Map<String, String> map0 = new HashMap<String, String>();
        map0.put("name", "全部");
        map0.put("id", "0");
        typeList.add(map0);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "输出");
        map1.put("id", "1");
        typeList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "控制");
        map2.put("id", "2");
        typeList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("name", "治疗");
        map3.put("id", "3");
        typeList.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "拉条");
        map4.put("id", "4");
        typeList.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("name", "辅助");
        map5.put("id", "5");
        typeList.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("name", "素材");
        map6.put("id", "6");
        typeList.add(map6);

    }

    /**
     * 数据查询的异步处理
     *
     */
    public class LoadDataTask extends AsyncTask {
        /**
         * Runs on the main thread before loading. It fills attentionView with a loading view that
         * onPostExecute removes.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            attentionView = (RelativeLayout) findViewById(R.id.attention_view);
            mLoadingView = (View) LayoutInflater.from(HeroListActivity.this).inflate(R.layout.global_empty_loading, null);
            attentionView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            attentionView.addView(mLoadingView);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Loads and sorts data on the worker thread; nothing here touches views.
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The popups are built before the views are bound, and both rely on the lists from
            // initData. The overlay is then emptied and hidden to reveal the grid.
            attentionView.removeAllViews();
            initPopu();
            initView();
            attentionView.removeAllViews();
            attentionView.setVisibility(View.GONE);

            super.onPostExecute(0);
        }
    }

}
