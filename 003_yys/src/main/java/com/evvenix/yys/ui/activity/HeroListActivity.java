/*
 * Lists every hero in a grid, lets the user narrow it by quality (rank) and by type through two
 * drop-down popups, and offers a name/alias search. Data is loaded off the main thread by
 * LoadDataTask; only after it finishes are the popups and views built. Three lists work together:
 * heroinfoAllBeanList is the full, default-sorted source; heroInfoBeanList is the filtered view
 * rebuilt from it by sortOperation; heroSearchBean holds search hits while search mode is on.
 * Tapping a grid cell passes the bean under the key "hero" to HeroInfoActivity.
 */
package com.evvenix.yys.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.R;
import com.evvenix.yys.adapter.HeroTypeAdapter;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.tool.GameParser;
import com.evvenix.yys.tool.HeroSelectpoupwindow;
import com.evvenix.yys.ui.widget.VariableGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: HeroListActivity
 * @Description: 图鉴主界面
 */
public class HeroListActivity extends BaseActivity implements View.OnClickListener{
    private VariableGridView heroGrid;
    private HeroTypeAdapter heroTypeAdapter;
    /**
     * Filtered list shown outside search mode; refilled in place by sortOperation from
     * heroinfoAllBeanList.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroInfoBeanList;
    /**
     * Search results; replaced by a new list on every searchKeyword call and shown while the
     * search box is visible.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroSearchBean;
    /**
     * Full hero list in default order; never filtered, so every filter and search starts from it.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroinfoAllBeanList;
    private RelativeLayout hero_list_container;
    private HeroSelectpoupwindow typeSelectpoupwindow, qualitySelectpopuwindow;
    /**
     * Option lists for the two popups; position 0 with id "0" means no filter, other entries match
     * by their "name".
     */
    private List<Map<String, String>> typeList, qualityList;

    private LinearLayout llTabType;
    private TextView searchText;
    private TextView herolist_type;
    private TextView herolist_price;
    private LinearLayout llTabquality;
    private ClearEditText search_edittext;
    private View quality_line, type_line;
    /**
     * Guard flags read by showQualityPopuwindow and showTabPopuwindow to choose between opening
     * and closing; both popups' dismiss listeners reset them to false.
     */
    private boolean isQualitySelect;
    private boolean isTypeSelect;
    private ImageView back, search;
    private RelativeLayout header_search_layout;
    private TextView headerTitle;
    /**
     * Currently selected popup positions, both starting at 0 ("全部"), so sortOperation initially
     * keeps every hero.
     */
    private int qualitySelectPos = 0, typeSelectPos = 0;
    private RelativeLayout pokedexNoPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hero_list_layout);
        hiddenAcitonBar();
        new LoadDataTask().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker thread, so
     * initData does the loading off the UI thread and the views are built only once the lists
     * exist.
     */
    public class LoadDataTask extends AsyncTask {
        View mLoadingView;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // attentionView is found here rather than in initView because the loading indicator
            // must appear before data is ready.
            attentionView = (RelativeLayout) findViewById(R.id.attention_view);
            mLoadingView = LayoutInflater.from(HeroListActivity.this).inflate(R.layout.global_empty_loading, null);
            attentionView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            attentionView.addView(mLoadingView);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Fills heroinfoAllBeanList, heroInfoBeanList, typeList and qualityList; nothing here
            // touches views.
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            attentionView.removeAllViews();
            // initPopu needs typeList and qualityList from initData; initView then builds the
            // adapter from the already filled heroInfoBeanList.
            initPopu();
            initView();
            attentionView.removeAllViews();
            attentionView.setVisibility(View.GONE);
            super.onPostExecute(0);
        }

    }

    /**
     * Host for the loading view while LoadDataTask runs; emptied and hidden when it completes.
     */
    private RelativeLayout attentionView;
    private View mEmptyView;

    /**
     * Binds the header, search box, filter tabs and grid; must run after initData because the
     * adapter is built from heroInfoBeanList.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText("式神图鉴");
        header_search_layout = (RelativeLayout) findViewById(R.id.header_search_layout);
        header_search_layout.getBackground().setAlpha(255);
        searchText = (TextView) findViewById(R.id.searchText);
        searchText.setOnClickListener(this);
        search = (ImageView) findViewById(R.id.search);
        search.setOnClickListener(this);
        search_edittext = (ClearEditText) findViewById(R.id.search_edittext);
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-runs the whole search on the current trimmed text, so the grid
                // always shows hits for the full query.
                searchKeyword(search_edittext.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        llTabType = UiUtils.findViewById(getCurrentActivity(), R.id.hero_list_tab_ll_type);
        llTabquality = UiUtils.findViewById(getCurrentActivity(), R.id.hero_list_tab_ll_quality);
        llTabquality.setOnClickListener(this);
        llTabType.setOnClickListener(this);

        quality_line = findViewById(R.id.hero_list_quality_line);
        type_line = findViewById(R.id.hero_list_type_line);
        herolist_type = (TextView) findViewById(R.id.hero_list_type);
        herolist_price = (TextView) findViewById(R.id.hero_list_price);


        heroGrid = (VariableGridView) findViewById(R.id.herolist_grid);
        hero_list_container = (RelativeLayout) findViewById(R.id.hero_list_container);
        heroTypeAdapter = new HeroTypeAdapter(HeroListActivity.this, heroInfoBeanList);
        // The adapter starts with the filtered list; search mode later swaps its data via
        // setHeroInfoBean.
        heroGrid.setAdapter(heroTypeAdapter);
        heroGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 搜索时列表显示的是搜索结果
                List<HeroInfoListBean.HeroInfoBean> shownList =
                        search_edittext.getVisibility() == View.VISIBLE ? heroSearchBean : heroInfoBeanList;
                Bundle bundle = new Bundle();
                // The position refers to whichever list the adapter currently holds, chosen above
                // by the search box's visibility; HeroInfoActivity reads the bean back under the
                // same "hero" key.
                bundle.putSerializable("hero", (Serializable) shownList.get(position));
                Intent intent = new Intent(HeroListActivity.this, HeroInfoActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.next(HeroListActivity.this, intent);


            }
        });
        pokedexNoPage = (RelativeLayout) findViewById(R.id.pokedexNoPage);
    }


    /**
     * Runs on the worker thread. Sorts the list from GameParser in place, then copies it into
     * heroInfoBeanList so the grid starts unfiltered in default order, and builds both option
     * lists once.
     */
    private void initData() {
        heroInfoBeanList = new ArrayList<HeroInfoListBean.HeroInfoBean>();
        heroinfoAllBeanList = GameParser.getHeroinfoList();
        sortbyDefault();
        heroInfoBeanList.addAll(heroinfoAllBeanList);
        addTypeList();
        addQuality();
    }

    //新式神排在前面，其余按rank从高到低，rank相同时按id从小到大
    private void sortbyDefault() {
        // Selection sort: each pass finds the first element by the order above among positions
        // i..end and swaps it to i. The last position needs no pass, and an empty or single-item
        // list skips the loop.
        for (int i = 0; i < heroinfoAllBeanList.size() - 1; i++) {
            int nIndex = i;
            //找到rank最大的
            HeroInfoListBean.HeroInfoBean maxBean = heroinfoAllBeanList.get(i);
            for (int j = i + 1; j < heroinfoAllBeanList.size(); j++) {
                HeroInfoListBean.HeroInfoBean bean = heroinfoAllBeanList.get(j);
                // Two items with the same is_new flag are compared by rank (higher wins) and then
                // id (smaller wins); a "否" current best loses to a "是" item; a "是" best is kept
                // against a "否" item.
                if (maxBean.getIs_new().equals("是") && bean.getIs_new().equals("是")
                        || maxBean.getIs_new().equals("否") && bean.getIs_new().equals("否")) {
                    // Rank uses compareTo; for string ranks like the quality names this is
                    // character order, e.g. "SSR" beats "SR" because at index 1 'S' follows 'R'.
                    if (maxBean.getRank().compareTo(bean.getRank()) < 0) {
                        maxBean = bean;
                        nIndex = j;
                    } else if (maxBean.getRank().compareTo(bean.getRank()) == 0) {
                        if (maxBean.getId().compareTo(bean.getId()) > 0) {
                            maxBean = bean;
                            nIndex = j;
                        }
                    }
                } else if (maxBean.getIs_new().equals("否") && bean.getIs_new().equals("是")) {
                    maxBean = bean;
                    nIndex = j;
                }
            }
            // Example: [A(否,SR,1), B(是,R,2), C(否,SSR,3)]: pass 0 picks B as the only new item
            // giving [B,A,C]; pass 1 picks C over A by rank giving [B,C,A]. When nIndex equals i
            // the swap changes nothing.
            HeroInfoListBean.HeroInfoBean tempBean = heroinfoAllBeanList.get(i);
            heroinfoAllBeanList.set(i, heroinfoAllBeanList.get(nIndex));
            heroinfoAllBeanList.set(nIndex, tempBean);
        }
    }

    /**
     * Builds both popups from the option lists. Picking the already selected entry only closes the
     * popup; picking a new one updates its tab label and position, then refilters through
     * sortOperation.
     */
    private void initPopu() {
        typeSelectpoupwindow = new HeroSelectpoupwindow(HeroListActivity.this, typeList, new HeroSelectpoupwindow.HeroSelectListener() {
            @Override
            public void click(int i) {
                try {
                    llTabquality.setSelected(false);
                    llTabType.setSelected(false);
                    isTypeSelect = false;
                    if (qualitySelectpopuwindow != null) {
                        qualitySelectpopuwindow.dismiss();
                    }
                    if (i != typeSelectPos) {
                        // The type choice's name is written into herolist_price, while the quality
                        // choice below goes into herolist_type.
                        herolist_price.setText(typeList.get(i).get("name"));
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
        // Resetting both flags on any dismiss, including an outside tap, lets the next tab tap
        // open a popup again.
        typeSelectpoupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isQualitySelect = false;
                isTypeSelect = false;
            }
        });
        qualitySelectpopuwindow = new HeroSelectpoupwindow(HeroListActivity.this, qualityList, new HeroSelectpoupwindow.HeroSelectListener() {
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
                        herolist_type.setText(qualityList.get(i).get("name"));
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
            }
        });
    }

    /**
     * Rebuilds heroInfoBeanList in two passes from the full list while keeping its default order:
     * first keep heroes whose rank equals the chosen quality name unless id is "0", then keep
     * those whose hero_type equals the chosen type name unless id is "0". E.g. quality "SSR" and
     * type "输出" leaves only SSR heroes of that type. The list handed to the adapter is refilled in
     * place, not replaced, before notifyDataSetChanged.
     */
    private void sortOperation() {
        heroInfoBeanList.clear();
        try {
            if (!"0".equals(qualityList.get(qualitySelectPos).get("id"))) {
                for (int i = 0; i < heroinfoAllBeanList.size(); i++) {
                    HeroInfoListBean.HeroInfoBean heroInfoBean = heroinfoAllBeanList.get(i);
                    if (heroInfoBean.getRank().equals(qualityList.get(qualitySelectPos).get("name"))) {
                        heroInfoBeanList.add(heroInfoBean);
                    }
                }
            } else {
                heroInfoBeanList.addAll(heroinfoAllBeanList);
            }
            if (!"0".equals(typeList.get(typeSelectPos).get("id"))) {
                // The type pass collects into a temporary list because heroInfoBeanList is being
                // iterated and cannot be cleared until the pass ends.
                List<HeroInfoListBean.HeroInfoBean> tempInfoBean = new ArrayList<HeroInfoListBean.HeroInfoBean>();
                for (int i = 0; i < heroInfoBeanList.size(); i++) {
                    HeroInfoListBean.HeroInfoBean heroInfoBean = heroInfoBeanList.get(i);
                    if (heroInfoBean.getHero_type().equals(typeList.get(typeSelectPos).get("name"))) {
                        tempInfoBean.add(heroInfoBean);
                    }
                }
                heroInfoBeanList.clear();
                heroInfoBeanList.addAll(tempInfoBean);
            }
        } catch (Exception e) {

        }
        heroTypeAdapter.notifyDataSetChanged();
        // Jumps back to the first cell so the new filter result is seen from its start.
        heroGrid.smoothScrollToPositionFromTop(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // Enters search mode: the title, search icon and filter tab area are hidden, the
                // edit box and the exit text shown, and an empty search clears the grid until text
                // is typed.
                search.setVisibility(View.GONE);
                searchText.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.GONE);
                search_edittext.setVisibility(View.VISIBLE);
                findViewById(R.id.hero_list_layout).setVisibility(View.GONE);
                searchKeyword("");
                break;
            case R.id.hero_list_tab_ll_quality:
                // Highlights the tapped tab's label with one theme color and the other tab's label
                // with the other before opening its popup.
                ThemeUtil.setTextColor(R.attr.t_5,herolist_type);
                ThemeUtil.setTextColor(R.attr.t_3,herolist_price);
                showQualityPopuwindow();
                break;
            case R.id.hero_list_tab_ll_type:
                ThemeUtil.setTextColor(R.attr.t_3,herolist_type);
                ThemeUtil.setTextColor(R.attr.t_5,herolist_price);
                showTabPopuwindow();
                break;
            case R.id.searchText:
                // Leaves search mode. setText("") fires the text watcher, which sets an empty
                // result list, so the filtered list is restored only after it; reversing the two
                // steps would leave the grid empty.
                search.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.GONE);
                headerTitle.setVisibility(View.VISIBLE);
                search_edittext.setVisibility(View.GONE);
                search_edittext.setText("");
                findViewById(R.id.hero_list_layout).setVisibility(View.VISIBLE);
                if (null != heroInfoBeanList) {
                    heroTypeAdapter.setHeroInfoBean(heroInfoBeanList);
                }
                break;
        }
    }

    /**
     * isQualitySelect picks the branch: when false the quality popup opens under quality_line, the
     * two underline views are recolored and the type popup is closed; otherwise the quality popup
     * is dismissed and type_line is made visible.
     */
    private void showQualityPopuwindow() {
        if (!isQualitySelect) {
            if (qualitySelectpopuwindow != null) {
                qualitySelectpopuwindow.showAsDropDown(quality_line);
                type_line.setBackgroundResource(R.color.S3);
                quality_line.setBackgroundResource(R.color.l_2);
            }
            if (typeSelectpoupwindow != null) {
                typeSelectpoupwindow.dismiss();
            }
            isTypeSelect = true;
            isQualitySelect = false;
        } else {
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
     * Mirror of showQualityPopuwindow for the type popup, keyed on isTypeSelect and anchored under
     * type_line.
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
                isQualitySelect = true;
                isTypeSelect = false;
            }
        } else {
            if (typeSelectpoupwindow != null) {
                typeSelectpoupwindow.dismiss();
                isQualitySelect = false;
                quality_line.setBackgroundResource(R.color.S3);
                type_line.setBackgroundResource(R.color.l_2);
            }
        }
    }

    /**
     * Searches the full list, not the filtered one, so quality and type filters do not limit hits.
     * A blank key or no data shows an empty grid with the no-result page hidden.
     */
    private void searchKeyword(String key) {
        String s = key.trim();
        heroSearchBean = new ArrayList<HeroInfoListBean.HeroInfoBean>();
        if (null == heroinfoAllBeanList || heroinfoAllBeanList.size() <= 0 || TextUtils.isEmpty(s) || s.length() < 1) {
            pokedexNoPage.setVisibility(View.GONE);
            if (null != heroSearchBean) {
                heroSearchBean.clear();
            }
            heroTypeAdapter.setHeroInfoBean(heroSearchBean);
        } else {
            if (null != heroSearchBean) {
                heroSearchBean.clear();
            }
            if (null != heroinfoAllBeanList) {
                for (HeroInfoListBean.HeroInfoBean bean : heroinfoAllBeanList) {
                    // A hero matches if the key is a substring of its name or of any
                    // comma-separated alias; e.g. alias "abc,xyz" with key "xy" fails on "abc",
                    // matches "xyz" and breaks, so each hero is added at most once.
                    if (bean.getName().indexOf(s) > -1) {
                        heroSearchBean.add(bean);
                    } else {
                        if (bean.getAlias() != null) {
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
            }
            // The no-result page appears only when a non-blank key found nothing.
            if (null != heroSearchBean && heroSearchBean.size() > 0) {
                pokedexNoPage.setVisibility(View.GONE);
            } else {
                pokedexNoPage.setVisibility(View.VISIBLE);
            }
            heroTypeAdapter.setHeroInfoBean(heroSearchBean);
        }
    }
    /**
     * Appends the five quality options; position 0 "全部" with id "0" disables the rank filter, and
     * the other names are compared with each hero's rank. Repeated calls would append duplicates,
     * so it runs once from initData.
     */
    private void addQuality() {
        if (qualityList == null) {
            qualityList = new ArrayList<Map<String, String>>();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "全部");
        map.put("id", "0");
        qualityList.add(map);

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
     * Appends the seven type options in the same shape; names other than "全部" are compared with
     * each hero's hero_type, and position 0 with id "0" disables the type filter.
     */
    private void addTypeList() {
        if (typeList == null) {
            typeList = new ArrayList<Map<String, String>>();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "全部");
        map.put("id", "0");
        typeList.add(map);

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
        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("name", "辅助");
        map6.put("id", "5");
        typeList.add(map6);
        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("name", "素材");
        map7.put("id", "6");
        typeList.add(map7);
    }
}
