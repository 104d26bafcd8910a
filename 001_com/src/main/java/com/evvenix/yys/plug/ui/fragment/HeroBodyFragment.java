/*
 * Builds the body of a hero detail screen: skills, awakening materials, attribute letters before
 * and after awakening, mitama pairings and lineup heroes. The hero arrives in the fragment
 * arguments under "hero". initData runs on an AsyncTask worker thread and matches the hero's
 * comma-separated ids against the full lists from GameParser. initView then runs in onPostExecute
 * on the main thread, looks up the views, binds adapters and sets section visibility. The list
 * fields carry data between these two steps, so initView relies on initData having finished first.
 */
package com.evvenix.yys.plug.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseFragment;
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.adapter.HeroAMAdapter;
import com.evvenix.yys.plug.adapter.HeroBCAdapter;
import com.evvenix.yys.plug.adapter.HeroMCAdapter;
import com.evvenix.yys.plug.adapter.HeroSkillAdapter;
import com.evvenix.yys.plug.bean.HeroAMListBean;
import com.evvenix.yys.plug.bean.HeroInfoListBean;
import com.evvenix.yys.plug.bean.HeroMCListBean;
import com.evvenix.yys.plug.bean.HeroSkillListBean;
import com.evvenix.yys.plug.tool.GameParser;
import com.evvenix.yys.plug.ui.activity.HeroInfoActivity;
import com.evvenix.yys.plug.ui.widget.NoScrollStrategyGridview;
import com.evvenix.yys.plug.ui.widget.NoScrollStrategyListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 阴阳师英雄详情页
 */
public class HeroBodyFragment extends BaseFragment {

    /**
     * Inflated root, kept so initView can look up child views after the background task finishes;
     * initView does its lookups only when this is non-null.
     */
    View view;
    /*从英雄详情页传过来的英雄数据*/
    HeroInfoListBean.HeroInfoBean heroInfoBean;
    /*存放全部英雄数据*/
    List<HeroInfoListBean.HeroInfoBean> heroInfoAllList = new ArrayList<>();
    /*英雄的技能列表，总共有几个技能就加载几个，若为0个则隐藏该模块*/
    List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList = new ArrayList<>();
    /*全部式神材料图标*/
    List<HeroAMListBean.HeroAMBean> heroAMAllBean = new ArrayList<>();
    /*这个英雄的式神材料数据*/
    List<HeroAMListBean.HeroAMBean> heroAMBeenList = new ArrayList<>();
    /*这个英雄式神材料需要的数量*/
    List<String> amNumberList = new ArrayList<>();
    /*这个英雄的觉醒前属性字母*/
    List<String> b_AAList = new ArrayList<>();
    /*这个英雄的觉醒后属性字母*/
    List<String> a_AAList = new ArrayList<>();
    /*全部御魂图标*/
    List<HeroMCListBean.HeroMCBean> heroMCAllBean = new ArrayList<>();
    /*这个英雄的御魂数据*/
    List<HeroMCListBean.HeroMCBean> heroMCBeanlist = new ArrayList<>();
    /*这个英雄的阵容英雄数据*/
    List<HeroInfoListBean.HeroInfoBean> heroInfoBCList = new ArrayList<>();
    /*全部技能数据*/
    HeroSkillListBean heroSkillListBean;
    /****************各个模块********************/


    /*攻击属性*/
    private ImageView b_attack;
    private ImageView a_attack;
    /*生命属性*/
    private ImageView b_life;
    private ImageView a_life;
    /*防御属性*/
    private ImageView b_defence;
    private ImageView a_defence;
    /*速度属性*/
    private ImageView b_speed;
    private ImageView a_speed;
    /*暴击属性*/
    private ImageView b_crit;
    private ImageView a_crit;
    /*觉醒前后箭头*/
    private ImageView arrowiv, arrowiv2, arrowiv3, arrowiv4, arrowiv5;
    /*觉醒标题*/
    private ImageView iamge_aw;
    /*战斗前/后的父布局*/
    private LinearLayout root_aw;


    /*技能展示grid*/
    private NoScrollStrategyGridview skill_grid;
    /*式神材料展示grid*/
    private NoScrollStrategyGridview material_grid;

    /*技能名字*/
    private TextView skill_name;
    /*技能消耗*/
    private TextView skill_consume;
    /*技能说明*/
    private TextView skill_explain;
    /*技能进阶说明*/
    private TextView skill_levelup_explain;
    /**
     * Kept as a field so the skill grid's click listener can move the highlighted item on the same
     * adapter that was bound.
     */
    HeroSkillAdapter heroSkillAdapter;

    HeroBCAdapter heroBCAdapter;
    HeroAMAdapter heroAMAdapter;
    HeroMCAdapter heroMCAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the layout to the container, which the fragment framework
        // does with the returned view.
        view = inflater.inflate(R.layout.heroinfo_body_fragment, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Started only here, after onCreateView has set view, so initView in onPostExecute can
        // find the children. A new task starts each time this callback runs, which is why initData
        // clears its lists before refilling them.
        new BodyLoadDataTask().execute();
    }

    /**
     * Uses a raw AsyncTask: there are no parameters, doInBackground returns null and onPostExecute
     * ignores the result, so the task is only a thread hop from initData to initView.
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

    /**
     * Fills only data fields and never touches views, because it runs on the AsyncTask worker
     * thread. Lists are cleared first, so each run rebuilds its entries.
     */
    private void initData() {
        Bundle bundle = getArguments();
        heroSkillBeanList.clear();
        heroAMBeenList.clear();
        amNumberList.clear();
        b_AAList.clear();
        a_AAList.clear();
        heroMCBeanlist.clear();
        if (bundle != null) {
            // Replaces the whole list rather than clearing it; initView later uses it on the main
            // thread to resolve lineup hero ids.
            heroInfoAllList = GameParser.getHeroinfoList();
            heroInfoBean = (HeroInfoListBean.HeroInfoBean) bundle.getSerializable("hero");
            heroSkillListBean = GameParser.getHeroSkilljson();
            if (heroInfoBean != null && heroInfoBean.getSkill_id() != null) {
                // skill_id holds comma-separated ids, and each id is matched against every loaded
                // skill, so the result follows the order of the ids. For example "101,102" gives
                // two beans in that order if each id exists once; ids that match nothing are
                // skipped.
                String[] strings = heroInfoBean.getSkill_id().split(",");
                for (String skill : strings) {
                    for (HeroSkillListBean.HeroSkillBean bean : heroSkillListBean.getData()) {
                        if (bean.getId().equals(skill)) {
                            heroSkillBeanList.add(bean);
                        }
                    }
                }
            }

            heroAMAllBean = GameParser.getHeroAMjson();
            if (heroInfoBean != null && heroInfoBean.getAwakening_materials() != null) {
                // Each entry has the form "id-count". For example "m1-3,m2-5" adds the beans for
                // m1 and m2 to heroAMBeenList and adds "3" and "5" to amNumberList. Parts after
                // the second dash are ignored.
                String[] strAM = heroInfoBean.getAwakening_materials().split(",");
                for (String str:strAM){
                    String[] strOneAM = str.split("-");
                    for (int i=0;i<strOneAM.length;i++){
                        // Index 0 is the material id, looked up only when the full material list
                        // loaded. The count at index 1 is added even when the id matches nothing,
                        // so the two lists can differ in length; initView binds the material grid
                        // only when their sizes agree.
                        if (i==0&&heroAMAllBean!=null) {
                            for (HeroAMListBean.HeroAMBean bean : heroAMAllBean) {
                                if (bean.getId().equals(strOneAM[i])) {
                                    heroAMBeenList.add(bean);
                                }
                            }
                        }
                        if (i==1){
                            amNumberList.add(strOneAM[i]);
                        }
                    }
                }
            }

            if (heroInfoBean!=null){
                if (heroInfoBean.getBefore_awakening_attribute()!=null){
                    // Letters are kept in string order. initView reads position 0 as attack, then
                    // life, defence, speed and crit, e.g. "B,A,C,S,D".
                    String[] strb_aas = heroInfoBean.getBefore_awakening_attribute().split(",");
                    for(String strb_aa:strb_aas){
                        b_AAList.add(strb_aa);
                    }
                }
                if (heroInfoBean.getAfter_awakening_attribute()!=null){
                    // An empty string still splits into one empty element, so a hero with no
                    // after-awakening letters ends up with a list of size 1. initView treats that
                    // as having no awakening.
                    String[] stra_aas = heroInfoBean.getAfter_awakening_attribute().split(",");
                    for(String stra_aa:stra_aas){
                        a_AAList.add(stra_aa);
                    }
                }
            }

            heroMCAllBean = GameParser.getHeroMCjson();
            if (heroInfoBean != null && heroInfoBean.getMitama_collocation_id() != null) {
                // Mitama ids are resolved the same way as skills: in id order, with unmatched ids
                // dropped.
                String[] strings = heroInfoBean.getMitama_collocation_id().split(",");
                for (String str : strings) {
                    for (HeroMCListBean.HeroMCBean bean : heroMCAllBean) {
                        if (bean.getId().equals(str)) {
                            heroMCBeanlist.add(bean);
                        }
                    }
                }

            }
        }
    }

    private TextView hero_explain;
    private TextView aw_after;

    /**
     * Must run on the main thread, and only after initData has filled the lists. Every section's
     * visibility is set here, so the layout's default visibility matters only for views this
     * method leaves alone.
     */
    private void initView() {
        if (view != null) {
            hero_explain = (TextView) view.findViewById(R.id.hero_explain);
            skill_grid = (NoScrollStrategyGridview) view.findViewById(R.id.skill_grid);
            skill_name = (TextView) view.findViewById(R.id.skill_name);
            skill_consume = (TextView) view.findViewById(R.id.skill_consume);
            skill_explain = (TextView) view.findViewById(R.id.skill_explain);
            skill_levelup_explain = (TextView) view.findViewById(R.id.skill_levelup_explain);
            material_grid = (NoScrollStrategyGridview) view.findViewById(R.id.material_grid);
            b_attack = (ImageView) view.findViewById(R.id.b_attack);
            a_attack = (ImageView) view.findViewById(R.id.a_attack);
            b_life = (ImageView) view.findViewById(R.id.b_life);
            a_life = (ImageView) view.findViewById(R.id.a_life);
            b_defence = (ImageView) view.findViewById(R.id.b_defence);
            a_defence = (ImageView) view.findViewById(R.id.a_defence);
            b_speed = (ImageView) view.findViewById(R.id.b_speed);
            a_speed = (ImageView) view.findViewById(R.id.a_speed);
            b_crit = (ImageView) view.findViewById(R.id.b_crit);
            a_crit = (ImageView) view.findViewById(R.id.a_crit);
            awakening_explain = (TextView) view.findViewById(R.id.awakening_explain);
            mc_list = (NoScrollStrategyListview) view.findViewById(R.id.mc_list);
            bc_grid = (NoScrollStrategyGridview) view.findViewById(R.id.bc_grid);
            bs_explain = (TextView) view.findViewById(R.id.bs_explain);

            root_skill = (LinearLayout) view.findViewById(R.id.root_skill);
            root_dapei = (LinearLayout) view.findViewById(R.id.root_dapei);
            root_zhengrong = (LinearLayout) view.findViewById(R.id.root_zhengrong);
            arrowiv = (ImageView) view.findViewById(R.id.arrow);
            arrowiv2 = (ImageView) view.findViewById(R.id.arrow2);
            arrowiv3 = (ImageView) view.findViewById(R.id.arrow3);
            arrowiv4 = (ImageView) view.findViewById(R.id.arrow4);
            arrowiv5 = (ImageView) view.findViewById(R.id.arrow5);
            root_juexing = (LinearLayout) view.findViewById(R.id.root_juexing);
            aw_after = (TextView) view.findViewById(R.id.aw_after);
            root_aw = (LinearLayout) view.findViewById(R.id.root_aw);
            iamge_aw = (ImageView) view.findViewById(R.id.iamge_aw);

        }
        if (heroInfoBean != null) {
            if (heroInfoBean.getHero_explain() != null) {
                hero_explain.setText(heroInfoBean.getHero_explain());
            }
            // The skill section appears only when at least one skill matched. The first skill is
            // highlighted and its details are filled at once, so the text views never start empty.
            if (heroSkillBeanList != null && heroSkillBeanList.size() > 0) {
                root_skill.setVisibility(View.VISIBLE);
                heroSkillAdapter = new HeroSkillAdapter(getActivity(), heroSkillBeanList);
                heroSkillAdapter.setClickitem(0);
                skill_grid.setAdapter(heroSkillAdapter);
                if (heroSkillBeanList.size() >= 1) {
                    skillInfoShow(0);
                }
                // A tap moves the adapter highlight and rewrites the four detail texts for the
                // tapped position.
                skill_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        heroSkillAdapter.setClickitem(i);
                        skillInfoShow(i);
                    }
                });
            } else {
                root_skill.setVisibility(View.GONE);
            }

            // The material adapter pairs beans and counts by index, so it is bound only when both
            // lists have the same length. If they don't, the grid stays without an adapter.
            if (amNumberList!=null&&heroAMBeenList!=null&&amNumberList.size()==heroAMBeenList.size()){
                heroAMAdapter = new HeroAMAdapter(getActivity(),heroAMBeenList,amNumberList);
                material_grid.setAdapter(heroAMAdapter);
            }
        }
        // Index 0 to 4 map to attack, life, defence, speed and crit. Extra letters are ignored,
        // and with fewer letters the remaining images keep their layout defaults.
        if (b_AAList!=null&&b_AAList.size()>0){
            for (int i=0;i<b_AAList.size();i++){
                if (i==0){
                    showZiMu(b_AAList.get(i),b_attack);
                }
                if (i==1){
                    showZiMu(b_AAList.get(i),b_life);
                }
                if (i==2){
                    showZiMu(b_AAList.get(i),b_defence);
                }
                if (i==3){
                    showZiMu(b_AAList.get(i),b_speed);
                }
                if (i==4){
                    showZiMu(b_AAList.get(i),b_crit);
                }
            }
        }
        // The after-awakening row, its five arrows and the title3 header appear only with more
        // than one letter. A single letter, including the empty entry left by an empty attribute
        // string, takes the else branch with title6 and the row hidden.
        if (a_AAList!=null&&a_AAList.size()>1) {
            arrowiv.setVisibility(View.VISIBLE);
            arrowiv2.setVisibility(View.VISIBLE);
            arrowiv3.setVisibility(View.VISIBLE);
            arrowiv4.setVisibility(View.VISIBLE);
            arrowiv5.setVisibility(View.VISIBLE);
            root_aw.setVisibility(View.VISIBLE);
            iamge_aw.setImageResource(R.drawable.title3);
            // The material grid is made visible in both branches, so awakening state never hides
            // it.
            material_grid.setVisibility(View.VISIBLE);
            for (int i = 0; i < a_AAList.size(); i++) {
                if (i == 0) {
                    showZiMu(a_AAList.get(i), a_attack);
                }
                if (i == 1) {
                    showZiMu(a_AAList.get(i), a_life);
                }
                if (i == 2) {
                    showZiMu(a_AAList.get(i), a_defence);
                }
                if (i == 3) {
                    showZiMu(a_AAList.get(i), a_speed);
                }
                if (i == 4) {
                    showZiMu(a_AAList.get(i), a_crit);
                }
            }
        }else {
            arrowiv.setVisibility(View.GONE);
            arrowiv2.setVisibility(View.GONE);
            arrowiv3.setVisibility(View.GONE);
            arrowiv4.setVisibility(View.GONE);
            arrowiv5.setVisibility(View.GONE);
            root_aw.setVisibility(View.GONE);
            iamge_aw.setImageResource(R.drawable.title6);
            material_grid.setVisibility(View.VISIBLE);
        }
        if (heroInfoBean!=null) {
            // The awakening text block is hidden when the explanation is null or empty.
            if (heroInfoBean.getAwakening_explain() != null && !heroInfoBean.getAwakening_explain().equals("")) {
                root_juexing.setVisibility(View.VISIBLE);
                awakening_explain.setText(heroInfoBean.getAwakening_explain());
            } else {
                root_juexing.setVisibility(View.GONE);
            }
        }
        // The mitama section is shown only when at least one pairing id matched.
        if (heroMCBeanlist!=null&&heroMCBeanlist.size()>0) {
            root_dapei.setVisibility(View.VISIBLE);
            heroMCAdapter = new HeroMCAdapter(getActivity(),heroMCBeanlist);
            mc_list.setAdapter(heroMCAdapter);
        }else {
            root_dapei.setVisibility(View.GONE);
        }
        if (heroInfoBean!=null) {
            // Unlike the other lookups, lineup ids are resolved here on the main thread against
            // heroInfoAllList. heroInfoBCList is cleared first so a repeated initView does not
            // double the entries.
            if (heroInfoBean.getBattle_collocation_hero_id()!=null&&!heroInfoBean.getBattle_collocation_hero_id().equals("")) {
                root_zhengrong.setVisibility(View.VISIBLE);
                String[] strings = heroInfoBean.getBattle_collocation_hero_id().split(",");
                heroInfoBCList.clear();
                for (String str:strings){
                    for (HeroInfoListBean.HeroInfoBean bean:heroInfoAllList){
                        if (bean.getId().equals(str)){
                            heroInfoBCList.add(bean);
                        }
                    }
                }
                heroBCAdapter = new HeroBCAdapter(getActivity(),heroInfoBCList);
                bc_grid.setAdapter(heroBCAdapter);
                bc_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Bundle bundle = new Bundle();
                        // Passes the tapped hero under the same "hero" key this fragment reads, so
                        // HeroInfoActivity can show that hero's detail in turn.
                        bundle.putSerializable("hero",heroInfoBCList.get(i));
                        Intent intent = new Intent(getActivity(), HeroInfoActivity.class);
                        intent.putExtras(bundle);
                        ActivityUtils.next(getActivity(), intent);
                    }
                });
                // The lineup explanation is set only inside this branch, so it is left unset
                // whenever the lineup section is hidden.
                if (heroInfoBean.getBattle_schemes_explain()!=null){
                    bs_explain.setText(heroInfoBean.getBattle_schemes_explain());
                }
            }else {
                root_zhengrong.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Maps an attribute letter (S, A, B, C or D) to its badge drawable. Any other value, including
     * lowercase, leaves the image unchanged. str must be non-null because equals is called on it.
     */
    private void showZiMu(String str,ImageView imageView){
        if (str.equals("B")){
            imageView.setImageResource(R.drawable.aw_b);
        }else if (str.equals("A")){
            imageView.setImageResource(R.drawable.aw_a);
        }else if (str.equals("C")){
            imageView.setImageResource(R.drawable.aw_c);
        }else if (str.equals("S")){
            imageView.setImageResource(R.drawable.aw_s);
        }else if (str.equals("D")){
            imageView.setImageResource(R.drawable.aw_d);
        }
    }

    private TextView awakening_explain;
    private TextView bs_explain;
    private NoScrollStrategyGridview bc_grid;
    private NoScrollStrategyListview mc_list;
    LinearLayout root_skill, root_zhengrong, root_dapei;
    private LinearLayout root_juexing;

    /**
     * positon must be a valid index into heroSkillBeanList. A null field skips its setText, so
     * that view keeps the text from the skill shown before.
     */
    private void skillInfoShow(int positon) {
        if (heroSkillBeanList.get(positon).getName() != null) {
            skill_name.setText(heroSkillBeanList.get(positon).getName());
        }
        if (heroSkillBeanList.get(positon).getConsume() != null) {
            skill_consume.setText(heroSkillBeanList.get(positon).getConsume());
        }
        if (heroSkillBeanList.get(positon).getSkill_explain() != null) {
            skill_explain.setText(heroSkillBeanList.get(positon).getSkill_explain());
        }
        if (heroSkillBeanList.get(positon).getLevelUp_explain() != null) {
            skill_levelup_explain.setText(heroSkillBeanList.get(positon).getLevelUp_explain());
        }
    }

}
