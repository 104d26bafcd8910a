/*
 * Renders an ad in comment style: an avatar, a nickname, a text body and a row of square images.
 * All of them come from the first feed of the first material, and only when that material's type
 * is the feeds type. The views are inflated once at construction, and bindData2View, which
 * overrides BaseAdvertView's hook, fills them from the inherited detailBean. The image row serves
 * as the cover layout, and the name together with the image row serves as the click views.
 */
package com.evvenix.advert.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.advert.R;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.support.component.util.UiUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: type=news_comment 时的广告view
 */
public class AdvertNewsComment extends BaseAdvertView {

    private LinearLayout imgRoot;
    private ImageView avatar;
    private TextView nameTv;
    private TextView contentTv;
    private ImageView adSourceIv;
    private TextView adSource;
    private TextView tvTag;


    private Context mContext;

    public AdvertNewsComment(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdvertNewsComment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdvertNewsComment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        this.mContext = context;
        // Inflated with attachToRoot false so that the layout params come from this parent, then
        // added explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_news_comment, this, false);
        imgRoot = view.findViewById(R.id.img_root);
        contentTv = view.findViewById(R.id.content);
        nameTv = view.findViewById(R.id.name);
        tvTag = view.findViewById(R.id.advert_tv_tag);
        avatar = view.findViewById(R.id.avatar);
        addView(view);
    }

    /**
     * 绑定详情实体数据
     */
    @Override
    protected void bindData2View() {
        super.bindData2View();
        List<com.evvenix.advert.bean.MaterialsDetailBean> materials = detailBean.getMaterials();
        if (materials != null && !materials.isEmpty()) {
            com.evvenix.advert.bean.MaterialsDetailBean materialsDocument = materials.get(0);
            if (materialsDocument != null) {
                // Each image is a square one third of the window width after 113 dp are reserved.
                // Example on a 1080 px window at density 3: (1080 - 339) / 3 = 247 px.
                int width = (UiUtils.getWindowsWidth(getContext()) - UiUtils.dip2px(getContext(), 113)) / 3;
                String type = materialsDocument.getType();
                if (AdvertManager.MATERIALS_FEEDS.equals(type) && materialsDocument.getFeeds() != null && !materialsDocument.getFeeds().isEmpty()) {
                    List<TxtDetailBean> txts = materialsDocument.getFeeds().get(0).getTxts();
                    List<ImageDetailBean> imgs = materialsDocument.getFeeds().get(0).getImgs();
                    String avatarUrl = null;
                    // The image whose name marks the avatar supplies avatarUrl, and the last such
                    // entry wins. Every other image becomes a new square ImageView appended to
                    // imgRoot with a 10 dp right margin.
                    for (ImageDetailBean imgBean : imgs) {
                        if ("头像".equals(imgBean.getName())) {
                            avatarUrl = imgBean.getUrl();
                        } else {
                            String url = imgBean.getUrl();
                            ImageView imageView = new ImageView(getContext());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                            params.rightMargin = UiUtils.dip2px(getContext(), 10);
                            Glide.with(mContext).load(url).into(imageView);
                            imageView.setLayoutParams(params);
                            imgRoot.addView(imageView);
                        }
                    }
                    // With no avatar entry, avatarUrl stays null and is still passed to Glide.
                    Glide.with(mContext).load(avatarUrl).into(avatar);
                    String name = "";
                    String contentString = "";
                    // Text entries are matched by name, one for the nickname and one for the body.
                    // A missing entry leaves an empty string, which clears any earlier text.
                    for (TxtDetailBean text : txts) {
                        String key = text.getName();
                        if ("昵称".equals(key)) {
                            name = text.getContent();
                        } else if ("内容".equals(key)) {
                            contentString = text.getContent();
                        }
                    }
                    nameTv.setText(name);
                    contentTv.setText(contentString);
                }
                // Runs whether or not the feed branch matched. An empty tag keeps the text already
                // in the layout.
                if(!TextUtils.isEmpty(detailBean.getTag_desc())){
                    tvTag.setText(detailBean.getTag_desc());
                }
            }
        }
    }

    /**
     * 获取到实际广告区域view
     */
    @Override
    public ViewGroup getCoverLayout() {
        return imgRoot;
    }

    /**
     * 获取到实际广告跳转位置
     */
    @Override
    public List<View> getClickViews() {
        // A new list is built on every call, so callers may change it.
        List<View> views = new ArrayList<>();
        views.add(nameTv);
        views.add(imgRoot);
        return views;
    }



}
