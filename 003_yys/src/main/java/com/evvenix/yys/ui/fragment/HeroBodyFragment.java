/*
 * Shows the lower part of a hero's detail page: skills, awakening materials, stats before and
 * after awakening, mitama pairings and a battle lineup. A background task first runs initData. It
 * reads the hero passed under the "hero" argument and loads the full skill, material, pairing and
 * hero tables from GameParser. It then keeps only the entries whose ids appear in the hero's
 * comma-separated id fields. The task's onPostExecute then runs initView on the main thread, which
 * looks up the widgets and fills them from those filtered lists. The two methods communicate only
 * through the fragment's fields, so initView depends on initData having finished first.
 */
package com.evvenix.yys.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseFragment;
import com.evvenix.yys.R;
import com.evvenix.yys.adapter.HeroAMAdapter;
import com.evvenix.yys.adapter.HeroBCAdapter;
import com.evvenix.yys.adapter.HeroMCAdapter;
import com.evvenix.yys.adapter.HeroSkillAdapter;
import com.evvenix.yys.bean.HeroAMListBean;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.bean.HeroMCListBean;
import com.evvenix.yys.bean.HeroSkillListBean;
import com.evvenix.yys.tool.GameParser;
import com.evvenix.yys.ui.activity.HeroInfoActivity;
import com.evvenix.yys.ui.widget.NoScrollStrategyGridview;
import com.evvenix.yys.ui.widget.NoScrollStrategyListview;

import java.util.ArrayList;
import java.util.List;

public class HeroBodyFragment extends BaseFragment {
    View view;

    /*控件*/
    private TextView hero_explain;
    private NoScrollStrategyGridview skill_grid;
    private TextView skill_name;
    private TextView skill_consume;
    private TextView skill_explain;
    private TextView skill_levelup_explain;
    private NoScrollStrategyGridview material_grid;
    private TextView b_attack;//觉醒前攻击
    private TextView a_attack;//觉醒后攻击
    private TextView b_life;//觉醒前生命
    private TextView a_life;//觉醒后生命
    private TextView b_defence;//觉醒前防御
    private TextView a_defence;//觉醒后防御
    private TextView b_speed;//觉醒前速度
    private TextView a_speed;//觉醒后速度
    private TextView b_crit;//觉醒前暴击
    private TextView a_crit;//觉醒后暴击
    private TextView awakening_explain;//觉醒说明
    private NoScrollStrategyListview mc_list;
    private NoScrollStrategyGridview bc_grid;
    private TextView bs_explain;

    /*适配器*/
    HeroSkillAdapter heroSkillAdapter;
    HeroAMAdapter heroAMAdapter;
    HeroMCAdapter heroMCAdapter;
    HeroBCAdapter heroBCAdapter;
    HeroInfoListBean.HeroInfoBean heroInfoBean;
    HeroSkillListBean heroSkillListBean;

    /**
     * Replaced by the full hero table in initData; initView searches it by id to build the battle
     * lineup.
     */
    List<HeroInfoListBean.HeroInfoBean> heroInfoAllList = new ArrayList<>();//所有式神
    /**
     * initData clears these lists before filling them, so running it twice shows each entry
     * once.
     */
    List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList = new ArrayList<>();//技能解析-id筛选
    /**
     * Replaced wholesale by GameParser.getHeroAMjson() in initData, and checked for null before
     * use, so the empty initial list matters only before the first load.
     */
    List<HeroAMListBean.HeroAMBean> heroAMAllBean = new ArrayList<>();//觉醒材料
    /**
     * Parallel to amNumberList: entry i here is meant to pair with count i there, and initView
     * attaches the material grid only when both lists have the same size.
     */
    List<HeroAMListBean.HeroAMBean> heroAMBeenList = new ArrayList<>();//觉醒材料 -id筛选
    List<String> amNumberList = new ArrayList<>();//觉醒材料-数量筛选
    /**
     * Positions 0 to 4 map to attack, life, defence, speed and crit in initView; values stay
     * strings and are shown as-is.
     */
    List<String> b_AAList = new ArrayList<>();//被解析过的属性
    List<String> a_AAList = new ArrayList<>();
    List<HeroMCListBean.HeroMCBean> heroMCAllBean = new ArrayList<>();//全部的御魂搭配
    List<HeroMCListBean.HeroMCBean> heroMCBeanlist = new ArrayList<>();//按搭配id筛选后的御魂搭配
    /**
     * Filled in initView rather than initData, and also read by the lineup click listener to pick
     * which hero to open.
     */
    List<HeroInfoListBean.HeroInfoBean> heroInfoBCList = new ArrayList<>();//战斗方案的阵容

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field so initView can find the child widgets once the
        // background load finishes.
        view = inflater.inflate(R.layout.heroinfo_body_fragment, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is loaded off the main thread; the widgets are bound only in the task's
        // onPostExecute.
        new BodyLoadDataTask().execute();
    }

    /**
     * @// TODO:
     * 每一个字段都需要做空健壮 尤其是Split  别传入一个空的字符串
     */
    private void initData() {
        // Without arguments the lists stay empty after clearing and heroInfoBean keeps its
        // previous value, null on first use.
        Bundle bundle = getArguments();
        heroSkillBeanList.clear();
        heroAMBeenList.clear();
        amNumberList.clear();
        b_AAList.clear();
        a_AAList.clear();
        heroMCBeanlist.clear();
        if (bundle != null) {
            heroInfoAllList = GameParser.getHeroinfoList();//全部的数据
            // The "hero" key matches what this fragment itself sends when a lineup hero is
            // clicked.
            heroInfoBean = (HeroInfoListBean.HeroInfoBean) bundle.getSerializable("hero");// 获得传入的参数 这个人的属性

            //技能解析
            heroSkillListBean = GameParser.getHeroSkilljson();//获得全部技能情况
            if (heroInfoBean != null && heroInfoBean.getSkill_id() != null) {
                // For example "s1,s3" gives ["s1","s3"]. Each id is checked against every skill,
                // so the result follows the id order, and an id matching several skills adds each
                // of them.
                String[] strings = heroInfoBean.getSkill_id().split(",");//切割当前人物拥有的技能ID
                for (String skill : strings) {
                    for (HeroSkillListBean.HeroSkillBean bean : heroSkillListBean.getData()) {//从全部技能搜索当前人物拥有的技能
                        if (bean.getId().equals(skill)) {
                            heroSkillBeanList.add(bean);
                        }
                    }
                }
            }

            //觉醒材料
            heroAMAllBean = GameParser.getHeroAMjson();//全部的觉醒材料
            if (heroInfoBean != null && heroInfoBean.getAwakening_materials() != null) {
                // For example "m1-2,m2-5" splits into "m1-2" and "m2-5"; each piece is then split
                // on "-" into a material id and a count.
                String[] strAM = heroInfoBean.getAwakening_materials().split(",");//切割id-数量
                for (String str : strAM) {
                    String[] strOneAM = str.split("-");//切割id和数量
                    for (int i = 0; i < strOneAM.length; i++) {
                        // Index 0 adds every material whose id matches. Index 1 adds the count
                        // string. A piece with no "-" adds a material but no count, which leaves
                        // the two lists out of step.
                        if (i == 0 && heroAMAllBean != null) {//筛选材料并且添加到list
                            for (HeroAMListBean.HeroAMBean bean : heroAMAllBean) {
                                if (bean.getId().equals(strOneAM[i])) {
                                    heroAMBeenList.add(bean);
                                }
                            }
                        }
                        if (i == 1) {//筛选数量 并且添加到list
                            amNumberList.add(strOneAM[i]);
                        }
                    }
                }
            }

            //获取觉醒属性
            if (heroInfoBean != null) {
                if (heroInfoBean.getBefore_awakening_attribute() != null) {//觉醒前的属性
                    // For example "1000,2000,300,110,0.05" yields five entries, which initView
                    // spreads over the five before-awakening stat fields.
                    String[] strb_aas = heroInfoBean.getBefore_awakening_attribute().split(",");//分割之前的数据
                    for (String strb_aa : strb_aas) {
                        b_AAList.add(strb_aa);
                    }
                }
                if (heroInfoBean.getAfter_awakening_attribute() != null) {//觉醒后的属性
                    String[] stra_aas = heroInfoBean.getAfter_awakening_attribute().split(",");//分割之后的数据
                    for (String stra_aa : stra_aas) {
                        a_AAList.add(stra_aa);
                    }
                }
            }

            //式神搭配的御魂
            heroMCAllBean = GameParser.getHeroMCjson();//所有式神能搭配的御魂
            if (heroInfoBean != null && heroInfoBean.getMitama_collocation_id() != null) {
                // Same id-lookup pattern as for skills: pairings appear in the order their ids are
                // listed.
                String[] strings = heroInfoBean.getMitama_collocation_id().split(",");//切割当前人物拥有的御魂搭配ID
                for (String str : strings) {
                    for (HeroMCListBean.HeroMCBean bean : heroMCAllBean) {//从全部数据搜索当前人物拥有的御魂搭配
                        if (bean.getId().equals(str)) {
                            heroMCBeanlist.add(bean);
                        }
                    }
                }
            }
        }
    }

    private void initView() {
        // Widget lookups happen here, after loading, rather than in onCreateView; every setText
        // and setAdapter below uses the fields set in this block.
        if (view != null) {
            hero_explain = (TextView) view.findViewById(R.id.hero_explain);
            skill_grid = (NoScrollStrategyGridview) view.findViewById(R.id.skill_grid);
            skill_name = (TextView) view.findViewById(R.id.skill_name);
            skill_consume = (TextView) view.findViewById(R.id.skill_consume);
            skill_explain = (TextView) view.findViewById(R.id.skill_explain);
            skill_levelup_explain = (TextView) view.findViewById(R.id.skill_levelup_explain);
            material_grid = (NoScrollStrategyGridview) view.findViewById(R.id.material_grid);
            b_attack = (TextView) view.findViewById(R.id.b_attack);
            a_attack = (TextView) view.findViewById(R.id.a_attack);
            b_life = (TextView) view.findViewById(R.id.b_life);
            a_life = (TextView) view.findViewById(R.id.a_life);
            b_defence = (TextView) view.findViewById(R.id.b_defence);
            a_defence = (TextView) view.findViewById(R.id.a_defence);
            b_speed = (TextView) view.findViewById(R.id.b_speed);
            a_speed = (TextView) view.findViewById(R.id.a_speed);
            b_crit = (TextView) view.findViewById(R.id.b_crit);
            a_crit = (TextView) view.findViewById(R.id.a_crit);
            awakening_explain = (TextView) view.findViewById(R.id.awakening_explain);
            mc_list = (NoScrollStrategyListview) view.findViewById(R.id.mc_list);
            bc_grid = (NoScrollStrategyGridview) view.findViewById(R.id.bc_grid);
            bs_explain = (TextView) view.findViewById(R.id.bs_explain);
        }
        if (heroInfoBean != null) {
            if (heroInfoBean.getHero_explain() != null) {
                hero_explain.setText(heroInfoBean.getHero_explain());
            }
            if (heroInfoBean.getHero_explain() != null) {
                hero_explain.setText(heroInfoBean.getHero_explain());
            }
            // Builds the skill grid and shows the first skill's details by default; a grid click
            // replaces them with the clicked skill's.
            if (heroSkillBeanList != null) {//技能解析
                heroSkillAdapter = new HeroSkillAdapter(getActivity(), heroSkillBeanList);
                skill_grid.setAdapter(heroSkillAdapter);
                // Guards skillInfoShow(0) against an empty list, which occurs when none of the
                // hero's skill ids matched.
                if (heroSkillBeanList.size() >= 1) {
                    skillInfoShow(0);
                }
                skill_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        skillInfoShow(position);
                    }
                });
            }
            // Only attaches the adapter when each material has a count. For example, two materials
            // with two counts are shown, while an unmatched id that leaves one material and two
            // counts skips the grid.
            if (amNumberList != null && heroAMBeenList != null && amNumberList.size() == heroAMBeenList.size()) {//觉醒材料
                heroAMAdapter = new HeroAMAdapter(getActivity(), heroAMBeenList, amNumberList);
                material_grid.setAdapter(heroAMAdapter);
            }
        }
        if (b_AAList != null && b_AAList.size() > 0) {//觉醒前属性
            for (int i = 0; i < b_AAList.size(); i++) {
                // A shorter list fills only the leading fields. For example ["1000","2000"] sets
                // attack and life, and defence, speed and crit keep the text from the layout.
                // Entries past index 4 are ignored.
                if (i == 0) {
                    b_attack.setText(b_AAList.get(i));
                }
                if (i == 1) {
                    b_life.setText(b_AAList.get(i));
                }
                if (i == 2) {
                    b_defence.setText(b_AAList.get(i));
                }
                if (i == 3) {
                    b_speed.setText(b_AAList.get(i));
                }
                if (i == 4) {
                    b_crit.setText(b_AAList.get(i));
                }
            }
        }
        if (a_AAList != null && a_AAList.size() > 0) {//觉醒后属性
            for (int i = 0; i < a_AAList.size(); i++) {
                if (i == 0) {
                    a_attack.setText(a_AAList.get(i));
                }
                if (i == 1) {
                    a_life.setText(a_AAList.get(i));
                }
                if (i == 2) {
                    a_defence.setText(a_AAList.get(i));
                }
                if (i == 3) {
                    a_speed.setText(a_AAList.get(i));
                }
                if (i == 4) {
                    a_crit.setText(a_AAList.get(i));
                }
            }
        }

        if (heroInfoBean != null && heroInfoBean.getAwakening_explain() != null) {//觉醒说明
            awakening_explain.setText(heroInfoBean.getAwakening_explain());
        }

        // The adapter is set even when no pairing ids matched, giving an empty list.
        if (heroMCBeanlist != null) {//御魂搭配
            heroMCAdapter = new HeroMCAdapter(getActivity(), heroMCBeanlist);
            mc_list.setAdapter(heroMCAdapter);
        }

        if (heroInfoBean != null) {
            if (heroInfoBean.getBattle_collocation_hero_id() != null) {//战斗搭配英雄
                // Lineup ids are resolved against the full hero table loaded in initData. The list
                // is cleared first so that running initView again does not repeat heroes.
                String[] strings = heroInfoBean.getBattle_collocation_hero_id().split(",");//切割当前人物的战斗搭配式神ID
                heroInfoBCList.clear();
                for (String str : strings) {
                    for (HeroInfoListBean.HeroInfoBean bean : heroInfoAllList) {//从全部数据搜索当前人物的战斗搭配式神
                        if (bean.getId().equals(str)) {
                            heroInfoBCList.add(bean);
                        }
                    }
                }
                heroBCAdapter = new HeroBCAdapter(getActivity(), heroInfoBCList);
                bc_grid.setAdapter(heroBCAdapter);

                bc_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // The position indexes the same list the adapter was built from, so the
                        // clicked cell opens that hero in a new HeroInfoActivity under the "hero"
                        // key this fragment reads.
                        bundle.putSerializable("hero",heroInfoBCList.get(position));
                        Intent intent = new Intent(getActivity(), HeroInfoActivity.class);
                        intent.putExtras(bundle);
                        ActivityUtils.next(getActivity(), intent);
                    }
                });
            }
            if (heroInfoBean.getBattle_schemes_explain() != null) {//方案说明
                bs_explain.setText(heroInfoBean.getBattle_schemes_explain());
            }
        }

    }

    /**
     * Expects 0 <= position < heroSkillBeanList.size(). Each text view is overwritten only when
     * the skill's field is non-null, so a null field keeps the previously shown skill's text.
     */
    private void skillInfoShow(int position) {
        if (heroSkillBeanList.get(position).getName() != null)
            skill_name.setText(heroSkillBeanList.get(position).getName());
        if (heroSkillBeanList.get(position).getConsume() != null)
            skill_consume.setText(heroSkillBeanList.get(position).getConsume());
        if (heroSkillBeanList.get(position).getSkill_explain() != null)
            skill_explain.setText(heroSkillBeanList.get(position).getSkill_explain());
        if (heroSkillBeanList.get(position).getLevelUp_explain() != null)
            skill_levelup_explain.setText(heroSkillBeanList.get(position).getLevelUp_explain());
    }

    /**
     * doInBackground runs initData on a worker thread; onPostExecute then runs initView on the
     * main thread, which keeps the widget work on the UI thread.
     */
    public class BodyLoadDataTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            initView();
            super.onPostExecute(o);
        }
    }
}
