/*
 * Renders the lower part of a hero detail page: a description, a skill grid with the chosen
 * skill's texts, awakening materials with their numbers, before and after grade icons, a mitama
 * collocation list and a grid of battle collocation heroes that each open another hero page. After
 * the activity is created, BodyLoadDataTask runs initData in the background, which reads the
 * "hero" argument and the GameParser lists into the fields. Its post step then runs initView on
 * the UI thread, which finds the views in the inflated layout and binds those fields. initView
 * only reads what initData built, so the two must run in that order. The battle collocation list
 * is the exception: initView builds it itself.
 */
package com.evvenix.sy_yys.ui.fragment;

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
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.adapter.HeroAMAdapter;
import com.evvenix.sy_yys.adapter.HeroBCAdapter;
import com.evvenix.sy_yys.adapter.HeroMCAdapter;
import com.evvenix.sy_yys.adapter.HeroSkillAdapter;
import com.evvenix.sy_yys.bean.HeroAMListBean;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.bean.HeroMCListBean;
import com.evvenix.sy_yys.bean.HeroSkillListBean;
import com.evvenix.sy_yys.tool.GameParser;
import com.evvenix.sy_yys.ui.activity.HeroInfoActivity;
import com.evvenix.sy_yys.ui.widget.NoScrollStrategyGridview;
import com.evvenix.sy_yys.ui.widget.NoScrollStrategyListview;
import com.evvenix.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HeroBodyFragment extends BaseFragment {
    View view;
    HeroInfoListBean.HeroInfoBean heroInfoBean;
    HeroSkillListBean heroSkillListBean;//skill
    HeroSkillAdapter heroSkillAdapter;
    HeroAMAdapter heroAMAdapter;
    HeroMCAdapter heroMCAdapter;
    HeroBCAdapter heroBCAdapter;
    /**
     * Replaced in initData by the GameParser hero list. initView looks battle collocation ids up
     * in it.
     */
    List<HeroInfoListBean.HeroInfoBean> heroInfoAllList = new ArrayList<>();//所有hero

    private TextView hero_explain;
    private NoScrollStrategyGridview skill_grid;
    private TextView skill_name,skill_consume,skill_explain,skill_levelup_explain;
    private NoScrollStrategyListview mc_list;
    List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList = new ArrayList<>();
    private NoScrollStrategyGridview material_grid;
    private ImageView b_attack,b_life,b_defence,b_speed,b_crit,a_attack,a_life,a_defence,a_speed,a_crit;
    private TextView awakening_explain;
    /**
     * Holds the full material table. heroAMBeenList keeps only the entries matched for this hero.
     */
    List<HeroAMListBean.HeroAMBean> heroAMAllBean = new ArrayList<>();//材料All
    List<HeroAMListBean.HeroAMBean> heroAMBeenList = new ArrayList<>();
    /**
     * Gets the second part of every "id-number" pair, whether or not the id matched. It lines up
     * with heroAMBeenList only when each id matches exactly once.
     */
    List<String> amNumberList = new ArrayList<>();
    /**
     * Grade letters by position. initView maps index 0 to attack, 1 to life, 2 to defence, 3 to
     * speed and 4 to crit. a_AAList uses the same mapping.
     */
    List<String> b_AAList = new ArrayList<>();
    List<String> a_AAList = new ArrayList<>();
    List<HeroMCListBean.HeroMCBean> heroMCAllBean = new ArrayList<>();
    List<HeroMCListBean.HeroMCBean> heroMCBeanlist = new ArrayList<>();
    private NoScrollStrategyGridview bc_grid;
    private TextView bs_explain;

    LinearLayout root_skill,root_dapei,root_zhengrong;
    /**
     * Filled in initView. The grid click handler indexes it by position, so its order must match
     * what the adapter shows.
     */
    List<HeroInfoListBean.HeroInfoBean> heroInfoBCList = new ArrayList<>();//正容置入
    private ImageView arrowiv,arrowiv2,arrowiv3,arrowiv4,arrowiv5;
    private LinearLayout root_juexing,root_aw;
    private TextView aw_after;
    private ImageView iamge_aw;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The view is kept in a field because initView finds every child through it later. It must
        // be set before the load task finishes.
        view = inflater.inflate(R.layout.heroinfo_body_fragment, group, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting the task here means the activity exists when onPostExecute passes getActivity()
        // to the adapters.
        new BodyLoadDataTask().execute();

    }

    /**
     * Nothing is filled unless arguments exist. Results keep the order of the ids in the hero's
     * own field, not the order of the full table. An id with no match is skipped, and a repeated
     * id adds the entry twice. Lists are cleared first, so each run rebuilds its entries.
     */
    private void initData() {
    Bundle mBundle = getArguments();
        heroSkillBeanList.clear();
        heroAMBeenList.clear();
        amNumberList.clear();
        b_AAList.clear();
        a_AAList.clear();
        heroMCBeanlist.clear();
        if (mBundle != null) {
            heroInfoAllList = GameParser.getHeroinfoList();//所有hero信息
            heroInfoBean = (HeroInfoListBean.HeroInfoBean) mBundle.getSerializable("hero");//当前hero
            //skill
            heroSkillListBean = GameParser.getHeroSkilljson();//所有技能
            if (heroInfoBean!=null&&heroInfoBean.getSkill_id()!=null&&heroSkillListBean!=null){
                // Output follows this id order. For example, skill_id "3,1" gives skill 3 first,
                // then skill 1, whatever their order in the full table.
                String[] strings = heroInfoBean.getSkill_id().split(",");
                for (String s:strings){
                    for (HeroSkillListBean.HeroSkillBean heroSkillBean:heroSkillListBean.getData()){
                        if (heroSkillBean.getId().equals(s)){
                            heroSkillBeanList.add(heroSkillBean);
                        }
                    }
                }
            }
            //觉醒材料
            heroAMAllBean = GameParser.getHeroAMjson();//所有heroAM材料
            if (heroInfoBean!=null&&heroInfoBean.getAwakening_materials()!=null){
                // Each comma entry is split on "-". For example, "12-3,7-1" adds materials 12 and
                // 7 and the numbers "3" and "1".
                String mAwaArray[] = heroInfoBean.getAwakening_materials().split(",");
                for (String heroammstring:mAwaArray){
                    String amstring[] = heroammstring.split("-");
                    // Only parts 0 and 1 are used, and anything after a second "-" is ignored. An
                    // entry with no "-" adds a material but no number.
                    for (int i = 0 ; i<amstring.length;i++){
                        if(i == 0 ){
                            if (heroAMAllBean!=null){
                                for (HeroAMListBean.HeroAMBean heroAMListBean:heroAMAllBean){
                                    if (heroAMListBean.getId().equals(amstring[i])){
                                        heroAMBeenList.add(heroAMListBean);
                                    }
                                }
                            }
                        }
                        if (i == 1){
                            amNumberList.add(amstring[i]);
                        }
                    }
                }
            }
            //A_A ,B_A
            if (heroInfoBean!=null){
                if (heroInfoBean.getBefore_awakening_attribute()!=null){
                    // The parts are not trimmed. A letter must appear with no spaces around it, or
                    // showZiMu matches nothing.
                    String barray[] = heroInfoBean.getBefore_awakening_attribute().split(",");
                    for (String barraystring:barray){
                        b_AAList.add(barraystring);
                    }
                }
                if (heroInfoBean.getAfter_awakening_attribute() != null){
                    String aarray[] = heroInfoBean.getAfter_awakening_attribute().split(",");
                    for (String aarraystring:aarray){
                        a_AAList.add(aarraystring);
                    }
                }
            }
            //魂居
            heroMCAllBean = GameParser.getHeroMCjson();//所有heroMC搭配
            // Ids are compared as strings, so "05" and "5" do not match.
            if (heroInfoBean!=null&&heroInfoBean.getMitama_collocation_id()!=null&&heroMCAllBean!=null){
                String[] mitamaIDarray = heroInfoBean.getMitama_collocation_id().split(",");
                for (String mitamaID:mitamaIDarray){
                    for (HeroMCListBean.HeroMCBean heroMCBean:heroMCAllBean){
                        if (heroMCBean.getId().equals(mitamaID)){
                            heroMCBeanlist.add(heroMCBean);
                        }
                    }
                }
            }
        }

    }

    /**
     * Must run on the UI thread after initData, because it reads the lists that initData filled.
     */
    private void initView(){
        if (view!=null){
            hero_explain = (TextView) view.findViewById(R.id.hero_explain);
            skill_grid = (NoScrollStrategyGridview) view.findViewById(R.id.skill_grid);
            skill_name = (TextView) view.findViewById(R.id.skill_name);
            skill_consume = (TextView) view.findViewById(R.id.skill_consume);
            skill_explain = (TextView) view.findViewById(R.id.skill_explain);
            skill_levelup_explain = (TextView) view.findViewById(R.id.skill_levelup_explain);
            //觉醒材料
            material_grid = (NoScrollStrategyGridview) view.findViewById(R.id.material_grid);
            //觉醒属性变化_图标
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
            //魂居
            mc_list = (NoScrollStrategyListview) view.findViewById(R.id.mc_list);
            //正容置入
            bc_grid = (NoScrollStrategyGridview) view.findViewById(R.id.bc_grid);
            bs_explain = (TextView) view.findViewById(R.id.bs_explain);

            root_skill = (LinearLayout) view.findViewById(R.id.root_skill);
            root_dapei = (LinearLayout) view.findViewById(R.id.root_dapei);
            root_zhengrong = (LinearLayout) view.findViewById(R.id.root_zhengrong);
            arrowiv= (ImageView) view.findViewById(R.id.arrow);
            arrowiv2= (ImageView) view.findViewById(R.id.arrow2);
            arrowiv3= (ImageView) view.findViewById(R.id.arrow3);
            arrowiv4= (ImageView) view.findViewById(R.id.arrow4);
            arrowiv5= (ImageView) view.findViewById(R.id.arrow5);
            root_juexing = (LinearLayout) view.findViewById(R.id.root_juexing);
            aw_after = (TextView) view.findViewById(R.id.aw_after);
            root_aw = (LinearLayout) view.findViewById(R.id.root_aw);
            iamge_aw = (ImageView) view.findViewById(R.id.iamge_aw);
        }

        // The description, skills and material grid are only filled when a hero arrived in the
        // arguments.
        if (heroInfoBean!=null){
            //英雄描述
            if (heroInfoBean.getHero_explain()!=null){
                hero_explain.setText(heroInfoBean.getHero_explain());
            }
            //技能
            if (heroSkillBeanList!=null&&heroSkillBeanList.size()>0){
                root_skill.setVisibility(View.VISIBLE);
                heroSkillAdapter = new HeroSkillAdapter(getActivity(),heroSkillBeanList );
                // The grid's clicked item and the detail texts both start at index 0, so the first
                // skill is shown before any tap.
                heroSkillAdapter.setClickitem(0);
                skill_grid.setAdapter(heroSkillAdapter);
                // Always true here, because the branch already requires a non-empty list.
                if(heroSkillBeanList.size() >= 1){
                    skillInfoShow(0);
                }
                skill_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The adapter's clicked index and the detail texts are updated from the
                        // same position, so the highlight and the texts stay in step.
                        heroSkillAdapter.setClickitem(i);
                        skillInfoShow(i);
                    }
                });
            }else {
                root_skill.setVisibility(View.GONE);
            }
            //觉醒
            if (amNumberList!=null&&heroAMBeenList!=null){//觉醒AW
                // For example, "12-3,7" gives 2 materials but only 1 number, so the material grid
                // gets no adapter at all.
                if (amNumberList.size() == heroAMBeenList.size()){
                    heroAMAdapter = new HeroAMAdapter(getActivity(),heroAMBeenList,amNumberList );
                    material_grid.setAdapter(heroAMAdapter);
                }
            }

        }


        if (b_AAList!=null&&b_AAList.size()>0){//觉醒变化属性bAW
            // Indexes past 4 are ignored. With fewer than five letters, the remaining icons keep
            // whatever the layout gave them.
            for (int i = 0;i<b_AAList.size();i++){
                if (i == 0){
                    showZiMu(b_AAList.get(i), b_attack);
                }
                if (i == 1){
                    showZiMu(b_AAList.get(i), b_life);
                }
                if (i == 2){
                    showZiMu(b_AAList.get(i), b_defence);
                }
                if (i == 3){
                    showZiMu(b_AAList.get(i), b_speed);
                }
                if (i == 4){
                    showZiMu(b_AAList.get(i), b_crit);
                }
            }


        }
        // Needs at least two after-awakening letters. A single letter is treated like none: the
        // arrows and root_aw are hidden and title6 is shown instead of title3.
        if (a_AAList!=null&&a_AAList.size()>1){//觉醒变化属性AAW
            arrowiv.setVisibility(View.VISIBLE);
            arrowiv2.setVisibility(View.VISIBLE);
            arrowiv3.setVisibility(View.VISIBLE);
            arrowiv4.setVisibility(View.VISIBLE);
            arrowiv5.setVisibility(View.VISIBLE);

            root_aw.setVisibility(View.VISIBLE);
            iamge_aw.setImageResource(R.drawable.title3);
            material_grid.setVisibility(View.VISIBLE);
            for (int i = 0;i<a_AAList.size();i++){
                if (i == 0){
                    showZiMu(a_AAList.get(i), a_attack);
                }
                if (i == 1){
                    showZiMu(a_AAList.get(i), a_life);
                }
                if (i == 2){
                    showZiMu(a_AAList.get(i), a_defence);
                }
                if (i == 3){
                    showZiMu(a_AAList.get(i), a_speed);
                }
                if (i == 4){
                    showZiMu(a_AAList.get(i), a_crit);
                }
            }
        }else{
            arrowiv.setVisibility(View.GONE);
            arrowiv2.setVisibility(View.GONE);
            arrowiv3.setVisibility(View.GONE);
            arrowiv4.setVisibility(View.GONE);
            arrowiv5.setVisibility(View.GONE);
            root_aw.setVisibility(View.GONE);
            iamge_aw.setImageResource(R.drawable.title6);
            // The material grid is made visible in this branch as well, so its visibility does not
            // depend on the after-awakening attributes.
            material_grid.setVisibility(View.VISIBLE);
        }

        if (heroInfoBean!=null){
            // An empty string counts as no explanation and hides the section.
            if (heroInfoBean.getAwakening_explain()!=null&&!heroInfoBean.getAwakening_explain().equals("")){
                root_juexing.setVisibility(View.VISIBLE);
                awakening_explain.setText(heroInfoBean.getAwakening_explain());
            }else{
                root_juexing.setVisibility(View.GONE);
            }
        }

        // The section is shown only when at least one collocation id matched the mitama table.
        if (heroMCBeanlist!=null&&heroMCBeanlist.size()>0){//魂居
            root_dapei.setVisibility(View.VISIBLE);
            heroMCAdapter = new HeroMCAdapter(getActivity(),heroMCBeanlist);
            mc_list.setAdapter(heroMCAdapter);
        }else {
            root_dapei.setVisibility(View.GONE);
        }

        if (heroInfoBean!=null){
            // An empty id string hides the whole section, so bs_explain is only set when there are
            // collocation ids.
            if (heroInfoBean.getBattle_collocation_hero_id()!=null&&!heroInfoBean.getBattle_collocation_hero_id().equals("")){
                root_zhengrong.setVisibility(View.VISIBLE);
                String[] bc_id_string = heroInfoBean.getBattle_collocation_hero_id().split(",");//正容
                // Cleared first so that running initView again does not append the same heroes a
                // second time.
                heroInfoBCList.clear();
                for (String string1:bc_id_string){
                    // If a hero matches more than one id, or the table holds duplicate ids, that
                    // hero is added each time.
                    for (HeroInfoListBean.HeroInfoBean heroInfoBean1:heroInfoAllList){
                        if (heroInfoBean1.getId().equals(string1)){
                            heroInfoBCList.add(heroInfoBean1);
                        }
                    }
                }
                heroBCAdapter = new HeroBCAdapter(getActivity(),heroInfoBCList);
                bc_grid.setAdapter(heroBCAdapter);
                bc_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Bundle b_bundle = new Bundle();
                        // The clicked hero is passed under the same "hero" key that initData reads
                        // from the arguments.
                        b_bundle.putSerializable("hero",heroInfoBCList.get(i));
                        Intent intent = new Intent(getActivity(),HeroInfoActivity.class);
                        intent.putExtras(b_bundle);
                        ActivityUtils.next(getActivity(),intent );
                    }
                });
                if (heroInfoBean.getBattle_schemes_explain()!=null){
                    bs_explain.setText(heroInfoBean.getBattle_schemes_explain());
                }
            }else {
                root_zhengrong.setVisibility(View.GONE);
            }
        }



    }

    /**
     * Matches exactly one of the five upper-case letters. Any other value, including lower case,
     * leaves the image as it was.
     */
    private void showZiMu(String zimu,ImageView imageView){
        //B A C S D
        if (zimu.equals("B")){
            imageView.setImageResource(R.drawable.aw_b);
        }
        if (zimu.equals("A")){
            imageView.setImageResource(R.drawable.aw_a);
        }
        if (zimu.equals("C")){
            imageView.setImageResource(R.drawable.aw_c);
        }
        if (zimu.equals("S")){
            imageView.setImageResource(R.drawable.aw_s);
        }
        if (zimu.equals("D")){
            imageView.setImageResource(R.drawable.aw_d);
        }
    }

    /**
     * A raw AsyncTask with no result. Only the two-step order matters: initData runs off the UI
     * thread, then initView runs on it.
     */
    public class BodyLoadDataTask extends AsyncTask {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Object[] params) {
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            initView();
            super.onPostExecute(result);
        }
    }

    /**
     * The position must be a valid index into heroSkillBeanList. A null field leaves the text from
     * the previously shown skill in place.
     */
    private void skillInfoShow(int position){
        if (heroSkillBeanList.get(position).getName()!=null){
            skill_name.setText(heroSkillBeanList.get(position).getName());
        }
        if (heroSkillBeanList.get(position).getConsume()!=null){
            skill_consume.setText(heroSkillBeanList.get(position).getConsume());
        }
        if (heroSkillBeanList.get(position).getSkill_explain()!=null){
            skill_explain.setText(heroSkillBeanList.get(position).getSkill_explain());
        }

        if (heroSkillBeanList.get(position).getLevelUp_explain()!=null){
            skill_levelup_explain.setText(heroSkillBeanList.get(position).getLevelUp_explain());
        }
    }


}
