/*
 * Shows the hero catalogue as a grid, with two popup filters (quality and type) and a search mode
 * that matches names and aliases. LoadDataTask shows a loading view, runs initData off the main
 * thread to load and sort the heroes and build the option lists, then calls initPopu and initView
 * on the main thread. The lists form a chain: heroinfoAllBeanList holds every hero in sorted
 * order, heroInfoBeanList holds the result of the active filters, and heroSearchBean is what the
 * adapter displays and what grid clicks index into. initData must finish before initPopu and
 * initView, because both read the lists it fills.
 */
package com.evvenix.sy_yys.ui.activity;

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
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.adapter.HeroTypeAdapter;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.tool.GameParser;
import com.evvenix.sy_yys.tool.HeroSelectpoupwindow;
import com.evvenix.sy_yys.ui.widget.VariableGridView;
import com.evvenix.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroListActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView back;
    private TextView headerTitle;
    private RelativeLayout header_search_layout;
    private ImageView search;

    private ClearEditText search_edittext;
    private TextView searchText;

    /**
     * Filled once by GameParser in initData and sorted in place by sortbyDefault; filters and
     * searches read it but never change it.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroinfoAllBeanList = new ArrayList<>();//所有式神信息列表
    /**
     * Rebuilt by sortOperation from heroinfoAllBeanList; back and searchText restore the grid from
     * it when search mode ends.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroInfoBeanList = new ArrayList<>();//所有式神信息列表(按品质)

    private VariableGridView heroGrid;

    /**
     * Always the list the adapter was last given, so a grid position indexes it directly;
     * searchKeyword replaces the instance, while the other paths clear and refill it.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroSearchBean = new ArrayList<>();// 通过搜索得到的式神信息列表

    private LinearLayout llTabType;
    private LinearLayout llTabquality;

    private RelativeLayout attentionView;
    private View mLoadingView;
    private View mEmptyView;

    /**
     * Each entry has a "name" and an "id" key; an entry's list index is also its popup position,
     * and id "0" at index 0 means no filter.
     */
    private List<Map<String, String>> qualityList;
    private List<Map<String, String>> typeList;

    private HeroSelectpoupwindow qualitySelectpopuwindow;
    private HeroSelectpoupwindow typeSelectpoupwindow;

    private TextView herolist_type, herolist_price;
    private View quality_line, type_line;
    /**
     * Record which popup is meant to be open, so a second tap on the same tab closes it; both
     * popups' dismiss listeners reset both flags.
     */
    private boolean isQualitySelect, isTypeSelect;

    private HeroTypeAdapter heroTypeAdapter;

    private RelativeLayout hero_list_container;

    private RelativeLayout pokedexNoPage;

    /**
     * Popup positions of the active filters; 0 selects the "全部" entry, which sortOperation treats
     * as no filter.
     */
    private int qualitySelectPos = 0, typeSelectPos = 0;

    private boolean isHideSoftInput = false;

    /**
     * True while the search field replaces the title; it decides whether back leaves search mode
     * or finishes the activity.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hero_list_layout);
        hiddenAcitonBar();
        // Views are bound only after the task finishes, so no view outside the loading overlay is
        // touched before onPostExecute.
        new LoadDataTask().execute();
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
        // Every text change, including setText("") when search mode ends, runs a fresh search over
        // the full hero list.
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                HeroListActivity.this.searchKeyword(search_edittext.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        llTabType = (LinearLayout) UiUtils.findViewById(
                getCurrentActivity(), R.id.hero_list_tab_ll_type);
        llTabquality = (LinearLayout) UiUtils.findViewById(
                getCurrentActivity(), R.id.hero_list_tab_ll_quality);

        llTabquality.setOnClickListener(this);
        llTabType.setOnClickListener(this);

        quality_line = (View) findViewById(R.id.hero_list_quality_line);
        type_line = (View) findViewById(R.id.hero_list_type_line);

        herolist_type = (TextView) findViewById(R.id.hero_list_type);
        herolist_price = (TextView) findViewById(R.id.hero_list_price);


        heroGrid = (VariableGridView) findViewById(R.id.herolist_grid);

        hero_list_container = (RelativeLayout) findViewById(R.id.hero_list_container);

        // Starts the grid from the filtered list, which initData made a copy of the sorted full
        // list.
        heroSearchBean.clear();
        heroSearchBean.addAll(heroInfoBeanList);
        heroTypeAdapter = new HeroTypeAdapter(HeroListActivity.this,
                heroSearchBean);

        heroGrid.setAdapter(heroTypeAdapter);

        heroGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                // The position is valid for heroSearchBean because the adapter was given that same
                // list; the bean is cast to Serializable to travel in the Bundle under "hero".
                HeroInfoListBean.HeroInfoBean bean = heroSearchBean.get(position);
                bundle.putSerializable("hero", (Serializable) bean);

                Intent i = new Intent(HeroListActivity.this,
                        HeroInfoActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, 100);
            }
        });

        // Any touch down on the grid hides the keyboard; returning false leaves scrolling and item
        // clicks to the grid.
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
        // On return from any activity started here, the header search layout background is set
        // back to fully opaque.
        header_search_layout.getBackground().setAlpha(255);
    }

    /**
     * Runs on the AsyncTask background thread, so it only builds lists and never touches views.
     */
    private void initData() {

        heroInfoBeanList = new ArrayList<>();
        heroinfoAllBeanList = GameParser.getHeroinfoList();
        sortbyDefault();
        // After sorting, the filtered list starts as a full copy, matching the initial "全部"
        // selection of both filters.
        heroInfoBeanList.addAll(heroinfoAllBeanList);
        addTypeList();
        addQuality();
    }

    /**
     * Selection sort: each pass finds the highest-priority hero in positions i to the end and
     * swaps it into position i. New heroes (is_new "1") come before old ones ("0"). Within the
     * same group, the larger rank string wins, then the larger id string. Ranks compare as text:
     * "SSR" beats "SR" at the second letter (S 83 > R 82), and "R" beats "N", so ranks end up in
     * the order SSR, SR, R, N.
     */
    private void sortbyDefault() {

        // Stopping at size - 1 means an empty or one-element list needs no passes; the last
        // element is already in place once the others are.
        for (int i = 0; i < heroinfoAllBeanList.size() - 1; i++) {
            HeroInfoListBean.HeroInfoBean maxData = heroinfoAllBeanList.get(i);
            int maxIndex = i;

            for (int j = i + 1; j < heroinfoAllBeanList.size(); j++) {
                HeroInfoListBean.HeroInfoBean currData = heroinfoAllBeanList.get(j);
                // Only hero pairs from the same is_new group are ranked by rank and id; mixed
                // pairs go to the branches below.
                if (maxData.getIs_new().equals("1") && currData.getIs_new().equals("1")) {
                    // 都等于新的
                    if(maxData.getRank().compareTo(currData.getRank()) < 0) {
                        //rank大的上优先级
                        maxData = currData;
                        maxIndex = j;
                    } else if(maxData.getRank().compareTo(currData.getRank()) == 0){
                        //rank相同id大的上优先级
                        if(maxData.getId().compareTo(currData.getId()) < 0) {
                            maxData = currData;
                            maxIndex = j;
                        }
                    }
                } else if(maxData.getIs_new().equals("0") && currData.getIs_new().equals("0")){
                    if(maxData.getRank().compareTo(currData.getRank()) < 0) {
                        //rank大的上优先级
                        maxData = currData;
                        maxIndex = j;
                    } else if(maxData.getRank().compareTo(currData.getRank()) == 0){
                        //rank相同id大的上优先级
                        if(maxData.getId().compareTo(currData.getId()) < 0) {
                            maxData = currData;
                            maxIndex = j;
                        }
                    }
                }   else if(maxData.getIs_new().equals("0") && currData.getIs_new().equals("1")){
                    //新的上
                    maxData = currData;
                    maxIndex = j;
                }
            }

            // Swaps even when maxIndex equals i, which then leaves the list unchanged.
            HeroInfoListBean.HeroInfoBean tmp = heroinfoAllBeanList.get(i);
            heroinfoAllBeanList.set(i, heroinfoAllBeanList.get(maxIndex));
            heroinfoAllBeanList.set(maxIndex, tmp);
        }
    }

    /**
     * Builds both popups from typeList and qualityList, so initData must have filled those lists
     * first.
     */
    private void initPopu() {
        // 筛选类型
        typeSelectpoupwindow = new HeroSelectpoupwindow(HeroListActivity.this,
                typeList, new HeroSelectpoupwindow.HeroSelectListener() {

            @Override
            public void click(int pos) {
                // Any exception inside the handler is swallowed, and the popup stays as it was.
                try {
                    llTabquality.setSelected(false);
                    llTabType.setSelected(false);
                    isTypeSelect = false;
                    if (qualitySelectpopuwindow != null) {
                        qualitySelectpopuwindow.dismiss();
                    }
                    // Choosing the already active position does nothing except close the popup; a
                    // new position updates the label and refilters.
                    if (pos != typeSelectPos) {

                        if (pos == 0) {
                            // The type popup writes its label into herolist_price, and position 0
                            // puts back the plain header text.
                            herolist_price.setText("类型");
                        } else {

                            herolist_price.setText(typeList.get(pos).get("name"));
                        }
                        typeSelectPos = pos;
                        sortOperation();
                    }

                    if (typeSelectpoupwindow != null) {
                        typeSelectpoupwindow.dismiss();
                    }
                } catch (Exception ex) {
                }
            }
        });

        // Fires whenever the type popup closes, however it was closed: it clears both open flags
        // and returns the type label to the t_3 colour.
        typeSelectpoupwindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        isQualitySelect = false;
                        isTypeSelect = false;
                        ThemeUtil.setTextColor(R.attr.t_3, herolist_price);
                    }
                });

        // 筛选品质
        qualitySelectpopuwindow = new HeroSelectpoupwindow(HeroListActivity.this, qualityList,
                new HeroSelectpoupwindow.HeroSelectListener() {

                    @Override
                    public void click(int pos) {
                        try {
                            llTabquality.setSelected(false);
                            llTabType.setSelected(false);

                            if (typeSelectpoupwindow != null) {
                                typeSelectpoupwindow.dismiss();
                            }
                            // Only the quality flag is cleared here; the type dismiss above has
                            // already cleared both through its listener.
                            isQualitySelect = false;
                            if (pos != qualitySelectPos) {
                                if (pos == 0) {
                                    // The quality popup writes its label into herolist_type.
                                    herolist_type.setText("品质");
                                } else {
                                    herolist_type.setText(qualityList.get(pos).get("name"));
                                }
                                qualitySelectPos = pos;
                                sortOperation();
                            }

                            if (qualitySelectpopuwindow != null) {
                                qualitySelectpopuwindow.dismiss();
                            }
                        } catch (Exception ex) {
                        }
                    }
                });

        qualitySelectpopuwindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        isQualitySelect = false;
                        isTypeSelect = false;
                        ThemeUtil.setTextColor(R.attr.t_3, herolist_type);
                    }
                });

    }


    /**
     * Applies quality first, then type, both against the sorted full list. Example: quality
     * position 2 ("SR") and type position 3 ("治疗") keep the heroes whose rank equals "SR" and
     * whose comma-separated hero_type contains "治疗", in sorted order.
     */
    private void sortOperation() {

        // The filtered list is rebuilt from scratch each time, so an earlier choice leaves nothing
        // behind.
        heroInfoBeanList.clear();

        // An exception partway through is swallowed, and whatever was collected so far is shown.
        try {

            // 品质选择
            if (!"0".equals(qualityList.get(qualitySelectPos).get("id"))) {
                //选择具体品质
                for (int i = 0; i < heroinfoAllBeanList.size(); i++) {

                    HeroInfoListBean.HeroInfoBean heroInfoBean = heroinfoAllBeanList
                            .get(i);
                    // 选择品质
                    if (heroInfoBean.getRank().equals(
                            qualityList.get(qualitySelectPos).get("name"))) {

                        heroInfoBeanList.add(heroInfoBean);
                    }
                }
            } else {
                //选择全部品质
                heroInfoBeanList.addAll(heroinfoAllBeanList);
            }

            //类型选择
            if (!"0".equals(typeList.get(typeSelectPos).get("id"))) {
                List<HeroInfoListBean.HeroInfoBean> chooseTypeNames = new ArrayList<>();
                for (int i = 0; i < heroInfoBeanList.size(); i++) {

                    HeroInfoListBean.HeroInfoBean heroInfoBean = heroInfoBeanList
                            .get(i);
                    // 选择获取类型
                    String[] types = heroInfoBean.getHero_type().split(",");
                    for (String type : types) {
                        if (type.equals(typeList.get(typeSelectPos).get("name"))) {
                            chooseTypeNames.add(heroInfoBean);
                            break;
                        }
                    }
                }

                heroInfoBeanList.clear();
                heroInfoBeanList.addAll(chooseTypeNames);
            }
        } catch (Exception ex) {

        }

        // An empty result shows the pokedexNoPage view in place of a blank grid.
        if (heroInfoBeanList == null || heroInfoBeanList.size() <= 0) {
            pokedexNoPage.setVisibility(View.VISIBLE);
        } else {
            pokedexNoPage.setVisibility(View.GONE);
        }

        heroSearchBean.clear();
        heroSearchBean.addAll(heroInfoBeanList);
        heroTypeAdapter.setHeroInfoBean(heroSearchBean);
        // Returns to the top so the new result is not shown partway scrolled.
        heroGrid.smoothScrollToPositionFromTop(0, 0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:
                this.hideSoftInput();
                // In search mode, back leaves search mode instead of closing the activity.
                if (isSearch == true) {
                    isSearch = false;
                    search.setVisibility(View.VISIBLE);
                    searchText.setVisibility(View.GONE);

                    headerTitle.setVisibility(View.VISIBLE);
                    search_edittext.setVisibility(View.GONE);
                    // Clearing the field fires the TextWatcher, which fills the grid with all
                    // heroes; the lines below then replace that with the filtered list, so they
                    // must come after this call.
                    search_edittext.setText("");

                    findViewById(R.id.hero_list_layout).setVisibility(View.VISIBLE);

                    if (heroInfoBeanList != null) {
                        heroSearchBean.clear();
                        heroSearchBean.addAll(heroInfoBeanList);
                        heroTypeAdapter.setHeroInfoBean(heroSearchBean);
                        pokedexNoPage.setVisibility(heroInfoBeanList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }

                } else {
                    finish();
                }
                break;
            case R.id.hero_list_tab_ll_type: // 筛选类型
                // The type tab highlights herolist_price, which holds the type label, and dims the
                // quality label.
                ThemeUtil.setTextColor(R.attr.t_3, herolist_type);
                ThemeUtil.setTextColor(R.attr.t_5, herolist_price);
                showTabPopuwindow();
                break;

            case R.id.hero_list_tab_ll_quality:
                ThemeUtil.setTextColor(R.attr.t_5, herolist_type);
                ThemeUtil.setTextColor(R.attr.t_3, herolist_price);
                showQualityPopuwindow();
                break;
            case R.id.search:
                // Search mode hides the filter tab layout and both popups; searchKeyword("")
                // starts the grid with every hero, ignoring the active filters.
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
                searchKeyword("");

                break;

            case R.id.searchText:
                // Same exit from search mode as back, without the option to finish the activity.
                this.hideSoftInput();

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

            default:
                break;
        }
    }


    /**
     * 设置品质
     */
    private void showQualityPopuwindow() {
        // The flags are set after the other popup's dismiss, because that popup's dismiss listener
        // clears both flags; setting them earlier would be undone at once.
        if (isQualitySelect == false) {
            // 打开品质选择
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
        } else {
            // 关闭品质选择
            if (qualitySelectpopuwindow != null) {
                // The dismiss listener clears both flags, so the next tap on this tab opens the
                // popup again.
                qualitySelectpopuwindow.dismiss();
                isTypeSelect = false;
                type_line.setBackgroundResource(R.color.S3);
                quality_line.setBackgroundResource(R.color.l_2);

                type_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置类型
     */
    private void showTabPopuwindow() {

        // Mirror of showQualityPopuwindow: it shows under type_line and dismisses the quality
        // popup before setting the flags, for the same ordering reason.
        if (isTypeSelect == false) {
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
     * Searches the full sorted list, not the filtered one, so active filters do not limit results.
     * The keyword is trimmed first: "  ab " searches for "ab". A hero matches if "ab" is a
     * substring of its name or of any comma-separated alias. The else-if and the break add each
     * hero at most once.
     */
    private void searchKeyword(String keyword) {
        String realKeyword = keyword.trim();

        // A new list instance is made on each call; the grid click listener reads the field, so it
        // follows the list the adapter now shows.
        heroSearchBean = new ArrayList<>();
        if (heroinfoAllBeanList == null
                || heroinfoAllBeanList.size() <= 0) {
            // With no heroes loaded, the grid is emptied and the no-result view stays hidden.
            pokedexNoPage.setVisibility(View.GONE);
            if (heroSearchBean != null) {
                heroSearchBean.clear();
            }
            heroTypeAdapter.setHeroInfoBean(heroSearchBean);
            return;
        }

        if (heroSearchBean != null) {
            heroSearchBean.clear();
        }

        // An empty or whitespace-only keyword shows every hero and never the no-result view.
        if (TextUtils.isEmpty(realKeyword)) {
            heroSearchBean.clear();
            heroSearchBean.addAll(this.heroinfoAllBeanList);
            heroTypeAdapter.setHeroInfoBean(heroSearchBean);
            pokedexNoPage.setVisibility(View.GONE);
        } else {

            if (heroinfoAllBeanList != null) {
                for (HeroInfoListBean.HeroInfoBean heroinfo : heroinfoAllBeanList) {
                    if(heroinfo.getName().indexOf(realKeyword) > -1) {
                        heroSearchBean.add(heroinfo);
                    } else if(heroinfo.getAlias() != null){
                        String[] aliass = heroinfo.getAlias().split(",");
                        for(String name : aliass) {
                            if(name.indexOf(realKeyword) > -1) {
                                heroSearchBean.add(heroinfo);
                                break;
                            }
                        }
                    }
                }
            }
            if (heroSearchBean == null || heroSearchBean.size() <= 0) {
                pokedexNoPage.setVisibility(View.VISIBLE);
            } else {
                pokedexNoPage.setVisibility(View.GONE);
            }

            heroTypeAdapter.setHeroInfoBean(heroSearchBean);

            isHideSoftInput = false;
        }
    }

    /**
     * Appends to the list on each call, and initData calls it once. The entry order fixes the
     * popup positions: 0 "全部", then SSR, SR, R, N at 1 to 4, with ids matching positions.
     */
    private void addQuality() {
        if (qualityList == null) {
            qualityList = new ArrayList<>();
        }

        Map<String, String> temp11 = new HashMap<String, String>();
        temp11.put("name", "全部");
        temp11.put("id", "0");
        qualityList.add(temp11);

        Map<String, String> temp1 = new HashMap<String, String>();
        temp1.put("name", "SSR");
        temp1.put("id", "1");
        qualityList.add(temp1);

        Map<String, String> temp2 = new HashMap<String, String>();
        temp2.put("name", "SR");
        temp2.put("id", "2");
        qualityList.add(temp2);

        Map<String, String> temp3 = new HashMap<String, String>();
        temp3.put("name", "R");
        temp3.put("id", "3");
        qualityList.add(temp3);

        Map<String, String> temp4 = new HashMap<String, String>();
        temp4.put("name", "N");
        temp4.put("id", "4");
        qualityList.add(temp4);
    }

    /**
     * Same layout as addQuality: "全部" at position 0 with id "0", then six types at positions 1 to
     * 6; sortOperation matches their names against each hero's comma-separated hero_type.
     */
    private void addTypeList() {
        if (typeList == null) {
            typeList = new ArrayList<>();
        }

        Map<String, String> temp5 = new HashMap<String, String>();
        temp5.put("name", "全部");
        temp5.put("id", "0");
        typeList.add(temp5);

        Map<String, String> temp6 = new HashMap<String, String>();
        temp6.put("name", "输出");
        temp6.put("id", "1");
        typeList.add(temp6);

        Map<String, String> temp7 = new HashMap<String, String>();
        temp7.put("name", "控制");
        temp7.put("id", "2");
        typeList.add(temp7);

        Map<String, String> temp8 = new HashMap<String, String>();
        temp8.put("name", "治疗");
        temp8.put("id", "3");
        typeList.add(temp8);

        Map<String, String> temp9 = new HashMap<String, String>();
        temp9.put("name", "拉条");
        temp9.put("id", "4");
        typeList.add(temp9);

        Map<String, String> temp10 = new HashMap<String, String>();
        temp10.put("name", "辅助");
        temp10.put("id", "5");
        typeList.add(temp10);

        Map<String, String> temp12 = new HashMap<String, String>();
        temp12.put("name", "素材");
        temp12.put("id", "6");
        typeList.add(temp12);

    }

    /**
     * Runs the data load off the main thread between a loading overlay shown before it and view
     * setup done after it.
     */
    public class LoadDataTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, and puts the inflated loading
            // view into attention_view.
            attentionView = (RelativeLayout) HeroListActivity.this.findViewById(R.id.attention_view);
            mLoadingView = LayoutInflater.from(HeroListActivity.this).inflate(R.layout.global_empty_loading, null);
            attentionView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            attentionView.addView(mLoadingView);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // initData only fills lists, which is why it can run here off the main thread.
            HeroListActivity.this.initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {

            attentionView.removeAllViews();
            // Popups are built before the views; the tab click listeners bound in initView read
            // the popup fields.
            HeroListActivity.this.initPopu();
            HeroListActivity.this.initView();
            attentionView.removeAllViews();
            // Empties and hides the overlay, uncovering the grid that initView has just filled.
            attentionView.setVisibility(View.GONE);
            super.onPostExecute(0);
        }
    }
}
