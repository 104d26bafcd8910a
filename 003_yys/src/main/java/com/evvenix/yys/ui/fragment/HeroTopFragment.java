/*
 * Shows the header of a hero's detail page: the name, a rank badge, and buttons that open the
 * hero's story and skin screens. onCreateView inflates the layout and starts a background task.
 * Its worker step reads the hero from the "hero" argument. Its main-thread step then binds the
 * widgets and click handlers. onClick passes that hero, or its skin id, on to the next activity.
 */
package com.evvenix.yys.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseFragment;
import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.ui.activity.HeroSkinActivity;
import com.evvenix.yys.ui.activity.HerostoryActivty;

public class HeroTopFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ImageView rank;
    private TextView name;
    private ImageView picture;
    private Context activity;
    private HeroInfoListBean.HeroInfoBean heroInfoBean;
    private TextView herohistory;
    private TextView heroskinbtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hero_top, container, false);
        // onPostExecute is posted to the main thread and so runs after this method returns, by
        // which time the view field is set.
        new TopLoadDataTask().execute();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();//获取从activity传入的值
        if (bundle != null) {
            // Stays null when the arguments lack a "hero" entry. The widgets then keep their
            // layout content, and the history button does nothing.
            heroInfoBean = (HeroInfoListBean.HeroInfoBean) bundle.getSerializable("hero");// 获得传入的参数 这个人的属性
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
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
                    // Exact, case-sensitive matches for "SSR", "SR", "R" and "N"; any other rank
                    // leaves the badge image from the layout.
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
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hero_history_btn:
                if (heroInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("hero", heroInfoBean);
                    Intent intent = new Intent(getActivity(), HerostoryActivty.class);
                    intent.putExtras(bundle);
                    ActivityUtils.next(getActivity(), intent);
                }
                break;
            case R.id.hero_skin_btn:
                // The skin screen opens even without a hero or skin id, in which case it receives
                // an empty bundle.
                Bundle bundle = new Bundle();
                if (heroInfoBean != null && heroInfoBean.getSkin_id() != null) {
                    bundle.putString("skin_id",heroInfoBean.getSkin_id());
                }
                ActivityUtils.next(getActivity(), HeroSkinActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    public class TopLoadDataTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Reads only the arguments, touching no views, so it can run on the worker thread.
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread after initData, so heroInfoBean is already set when the
            // widgets are filled.
            initview();
            super.onPostExecute(o);
        }
    }
}
