/*
 * Displays one skin image loaded from the "img_url" argument. Tapping anywhere on the page opens
 * DisplayLocalImage with the "iamge_data" value. initData runs in onCreate, so both URLs are set
 * before onCreateView builds the view.
 */
package com.evvenix.sy_yys.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.tool.DisplayLocalImage;
import com.evvenix.sy_yys.tool.SkinImgListener;
import com.evvenix.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SkinFragment extends BaseFragment {
    private String img_url;
    private ImageView imageView;

    private String big_url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.skinframent_layout, container, false);
        // The listener is on the root view, so a tap anywhere on the page opens the large image.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // Passes through under the same "iamge_data" key that initData read, and stays
                // null if there were no arguments.
                b.putString("iamge_data",big_url);
                ActivityUtils.next(getActivity(),DisplayLocalImage.class ,b);
            }
        });
        initView(view);
        return view;
    }

    private void initData(){
        Bundle mBundle = getArguments();
        if (mBundle!=null){
            img_url = mBundle.getString("img_url");
            big_url = mBundle.getString("iamge_data");
        }
    }
    
    private void initView(View view){
        imageView = (ImageView) view.findViewById(R.id.roleskin);
        // Loads asynchronously with SkinImgListener.heroImageOption. If img_url is null because
        // there were no arguments, no URL is passed to the loader.
        ImageLoader.getInstance().displayImage(this.img_url, this.imageView, SkinImgListener.heroImageOption);
    }
    
    

}
