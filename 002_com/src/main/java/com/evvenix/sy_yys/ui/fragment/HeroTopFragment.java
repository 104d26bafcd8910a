/*
 * Renders the header of a hero page: the name, a rank badge, the large picture, and buttons for
 * the hero's story and skins. onCreateView inflates the layout and starts TopLoadDataTask. The
 * task reads the "hero" argument in the background, then binds the views and their click listeners
 * on the UI thread. onClick opens HerostoryActivty with the whole hero, or HeroSkinActivity with
 * the skin id and hero name.
 */
package com.evvenix.sy_yys.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.ui.activity.HeroSkinActivity;
import com.evvenix.sy_yys.ui.activity.HerostoryActivty;
import com.evvenix.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeroTopFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private HeroInfoListBean.HeroInfoBean heroInfoBean;
    private TextView name;
    private ImageView picture,rank;
    private TextView herohistory,heroskinbtn;
    private ImageView picture_default;
    private Context activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hero_top, group,false);
        // The view field is assigned just before the task starts, so initview always finds it once
        // the task's post step runs.
        new TopLoadDataTask().execute();
        return view;
    }

    private void initData(){
        Bundle mBundle = getArguments();
        if (mBundle!=null){
            heroInfoBean = (HeroInfoListBean.HeroInfoBean) mBundle.getSerializable("hero");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity=context;
    }

    private void initview(){
        if (view!=null){
            rank = (ImageView) view.findViewById(R.id.rank);
            name = (TextView) view.findViewById(R.id.name);
            picture = (ImageView) view.findViewById(R.id.picture);
            herohistory = (TextView) view.findViewById(R.id.hero_history_btn);
            heroskinbtn =  (TextView) view.findViewById(R.id.hero_skin_btn);
            // Both buttons share this fragment's onClick, which tells them apart by view id.
            heroskinbtn.setOnClickListener(this);
            herohistory.setOnClickListener(this);

            if (heroInfoBean!=null){
                if (heroInfoBean.getName()!=null){
                    name.setText(heroInfoBean.getName()) ;
                }
                if (heroInfoBean.getRank()!=null){
                    // Only "SSR", "SR", "R" and "N" map to badges. Any other rank leaves the badge
                    // image unchanged.
                    if (heroInfoBean.getRank().equals("SSR")){
                        rank.setImageResource(R.drawable.ssr);
                    }else if (heroInfoBean.getRank().equals("SR")){
                        rank.setImageResource(R.drawable.sr);
                    }else if (heroInfoBean.getRank().equals("R")){
                        rank.setImageResource(R.drawable.r);
                    }else if (heroInfoBean.getRank().equals("N")){
                        rank.setImageResource(R.drawable.n);
                    }

                }
                if (heroInfoBean.getPic_url_big_ossdata()!=null){
                    // The image loads asynchronously through ImageLoader, using the shared
                    // GlobalDefine.emptyOption display options.
                    ImageLoader.getInstance().displayImage(heroInfoBean.getPic_url_big_ossdata(), picture, GlobalDefine.emptyOption);
                }

                    // A non-empty skin id shows the skin button. The story button and layout_root1
                    // only get their visibility set when there is no skin, so with a skin they
                    // keep the layout's default.
                    if(heroInfoBean.getSkin_id()!=null&&!heroInfoBean.getSkin_id().equals("")) {
                        view.findViewById(R.id.hero_skin_btn).setVisibility(View.VISIBLE);
                    }else {
                        view.findViewById(R.id.hero_skin_btn).setVisibility(View.GONE);
                        // Without a skin, a non-empty first biography shows both the story button
                        // and its container. Otherwise both are hidden.
                        if(heroInfoBean.getBiographys_content_1()!=null&&!heroInfoBean.getBiographys_content_1().equals("")){
                            view.findViewById(R.id.hero_history_btn).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.layout_root1).setVisibility(View.VISIBLE);
                        }else {
                            view.findViewById(R.id.hero_history_btn).setVisibility(View.GONE);
                            view.findViewById(R.id.layout_root1).setVisibility(View.GONE);
                        }
                    }

            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.hero_history_btn:
                // Does nothing until the hero has been read from the arguments.
                if (heroInfoBean!=null){
                    Bundle s_bundle = new Bundle();
                    s_bundle.putSerializable("hero",heroInfoBean);
                    Intent s_intent = new Intent(getActivity(),HerostoryActivty.class);
                    s_intent.putExtras(s_bundle);
                    ActivityUtils.next(getActivity(),s_intent );
                }
                break;
            case R.id.hero_skin_btn:
                // With no hero or no skin id the bundle stays empty, yet HeroSkinActivity is still
                // opened.
                Bundle skinbundle = new Bundle();
                if(heroInfoBean!=null&&heroInfoBean.getSkin_id()!=null){
                    skinbundle.putString("skin_id", heroInfoBean.getSkin_id());
                    skinbundle.putString("hero_name",heroInfoBean.getName());
                }
                ActivityUtils.next(getActivity(),HeroSkinActivity.class,skinbundle);
                break;
        }
    }

    /**
     * Same two-step pattern as the body fragment: initData in the background, then initview on the
     * UI thread.
     */
    public class TopLoadDataTask extends AsyncTask{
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
            initview();
            super.onPostExecute(result);
        }
    }
}
