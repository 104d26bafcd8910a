/*
 * Builds the header of a hero detail screen: name, rarity badge, large picture, and buttons that
 * open the hero's skin and story screens. onCreateView inflates the layout and starts
 * TopLoadDataTask. The task reads the hero from the arguments on a worker thread, then calls
 * initview on the main thread to bind the views. The fragment handles both buttons' clicks itself
 * in onClick, using the heroInfoBean that initData stored.
 */
package com.evvenix.yys.plug.ui.fragment;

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
import com.evvenix.ui.BaseFragment;
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroInfoListBean;
import com.evvenix.yys.plug.ui.activity.HeroSkinActivity;
import com.evvenix.yys.plug.ui.activity.HerostoryActivty;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HeroTopFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private Context activity;
    private HeroInfoListBean.HeroInfoBean heroInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hero_top, container, false);

        // view is assigned before the task starts, and onPostExecute can only run on the main
        // thread after this method returns, so initview finds a non-null root.
        new TopLoadDataTask().execute();

        return view;
    }


    public class TopLoadDataTask extends AsyncTask {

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
            initview();
            super.onPostExecute(o);
        }
    }

    /**
     * Reads only the "hero" entry. Without arguments heroInfoBean stays null, and initview then
     * binds nothing but the click listeners.
     */
    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            heroInfoBean = (HeroInfoListBean.HeroInfoBean) bundle.getSerializable("hero");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
    }

    private void initview() {
        if (view != null) {
            rank = (ImageView) view.findViewById(R.id.rank);
            name = (TextView) view.findViewById(R.id.name);
            picture = (ImageView) view.findViewById(R.id.picture);
            herohistory = (TextView) view.findViewById(R.id.hero_history_btn);
            heroskinbtn = (TextView) view.findViewById(R.id.hero_skin_btn);
            heroskinbtn.setOnClickListener(this);
            herohistory.setOnClickListener(this);
            if (heroInfoBean != null) {
                if (heroInfoBean.getName() != null) {
                    name.setText(heroInfoBean.getName());
                }
                if (heroInfoBean.getRank() != null) {
                    // Rank strings other than SSR, SR, R and N leave the badge at its layout
                    // default.
                    if (heroInfoBean.getRank().equals("SSR")) {
                        rank.setImageResource(R.drawable.ssr);
                    } else if (heroInfoBean.getRank().equals("SR")) {
                        rank.setImageResource(R.drawable.sr);
                    } else if (heroInfoBean.getRank().equals("R")) {
                        rank.setImageResource(R.drawable.r);
                    } else if (heroInfoBean.getRank().equals("N")) {
                        rank.setImageResource(R.drawable.n);
                    }
                }
                if (heroInfoBean.getPic_url_big_ossdata() != null) {
                    // Universal Image Loader fetches and sets the picture asynchronously, using
                    // the shared display options from GlobalDefine.
                    ImageLoader.getInstance().displayImage(heroInfoBean.getPic_url_big_ossdata(), picture, GlobalDefine.emptyOption);
                }
                // With a non-empty skin_id only the skin button is shown. The story button and
                // layout_root1 are changed only when there is no skin, shown when the first
                // biography text is non-empty and hidden otherwise.
                if (heroInfoBean.getSkin_id() != null && !heroInfoBean.getSkin_id().equals("")) {
                    view.findViewById(R.id.hero_skin_btn).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.hero_skin_btn).setVisibility(View.GONE);
                    if (heroInfoBean.getBiographys_content_1() != null && !heroInfoBean.getBiographys_content_1().equals("")) {
                        view.findViewById(R.id.hero_history_btn).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.layout_root1).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.hero_history_btn).setVisibility(View.GONE);
                        view.findViewById(R.id.layout_root1).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private ImageView rank;
    private TextView name;
    private ImageView picture;
    private ImageView picture_default;
    private TextView herohistory,heroskinbtn;

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        switch (v.getId()){
            case R.id.hero_history_btn:
                if (heroInfoBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hero",heroInfoBean);
                    Intent intent = new Intent(getActivity(),HerostoryActivty.class);
                    intent.putExtras(bundle);
                    ActivityUtils.next(getActivity(),intent);
                }
                break;
            case R.id.hero_skin_btn:
                // The skin screen opens even when heroInfoBean or its skin_id is null; it then
                // gets an empty bundle with no "skin_id" or "hero_name".
                Bundle bundle = new Bundle();
                if (heroInfoBean!=null&&heroInfoBean.getSkin_id()!=null) {
                    bundle.putString("skin_id", heroInfoBean.getSkin_id());
                    bundle.putString("hero_name", heroInfoBean.getName());
                }
                ActivityUtils.next(getActivity(),HeroSkinActivity.class,bundle);
                break;
        }
    }
}
