/*
 * Renders a news-detail ad as an image with a title, read from the first feed of the first
 * material when its type is the feeds type. It takes the first image whose name matches the image
 * key and the first non-empty text whose name matches the title key. The image is loaded through
 * Glide with the application context, and a source mark is shown as either an image or text. The
 * cover frame is exposed as the cover layout, and the title and image as the click views.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.advert.R;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.SourceMarkDetail;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.ui.BaseApplication;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: type=news_detail 时的广告view
 */
public class AdvertNewsDetail extends BaseAdvertView {

    private ImageView imgAdvert;
    private TextView tvTitle;
    private FrameLayout mCoverLayout;
    private TextView tvTag;
    private ImageView adSourceIv;
    private TextView adSource;

    public AdvertNewsDetail(@NonNull Context context) {
        super(context);
        initView();
    }

    public AdvertNewsDetail(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdvertNewsDetail(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflated without attaching, then added as the only child so the found views belong to
        // this ad.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_news_detail, this, false);
        imgAdvert = view.findViewById(R.id.news_detail_img_advert);
        tvTitle = view.findViewById(R.id.news_detail_tv_advert_label);
        tvTag = view.findViewById(R.id.advert_tv_tag);
        adSource = view.findViewById(R.id.ad_source);
        adSourceIv = view.findViewById(R.id.ad_source_iv);
        mCoverLayout = view.findViewById(R.id.cover_layout);
        addView(view);
    }

    /**
     * 从素材中获取广告的图片和标题进行显示
     */
    @Override
    protected void bindData2View() {
        super.bindData2View();
        List<com.evvenix.advert.bean.MaterialsDetailBean> materials = detailBean.getMaterials();
        if (materials != null && !materials.isEmpty()) {
            com.evvenix.advert.bean.MaterialsDetailBean materialsDocument = materials.get(0);
            if (materialsDocument != null) {
                String type = materialsDocument.getType();
                if (AdvertManager.MATERIALS_FEEDS.equals(type) && materialsDocument.getFeeds() != null && !materialsDocument.getFeeds().isEmpty()) {
                    List<TxtDetailBean> txts = materialsDocument.getFeeds().get(0).getTxts();
                    List<ImageDetailBean> imgs = materialsDocument.getFeeds().get(0).getImgs();
                    String url = null;
                    // The loop stops at the first matching image. With no match, url stays null
                    // and is still handed to Glide.
                    for (ImageDetailBean imgBean : imgs) {
                        if ("图片".equals(imgBean.getName())) {
                            url = imgBean.getUrl();
                            break;
                        }

                    }

                    // A title entry with empty content is skipped and the search continues, so the
                    // first non-empty title wins. If there is none, the title view keeps its old
                    // text.
                    for (TxtDetailBean textBean : txts) {
                        if ("标题".equals(textBean.getName())) {
                            String content=textBean.getContent();
                            if(!TextUtils.isEmpty(content)){
                                tvTitle.setText(content);
                                break;
                            }

                        }
                    }

                    // Loads through BaseApplication's context instead of this view's context.
                    Glide.with(BaseApplication.mContext).load(url).into(imgAdvert);
                    // The tag is set only when non-empty, and only inside the feeds branch.
                    if(!TextUtils.isEmpty(detailBean.getTag_desc())){
                        tvTag.setText(detailBean.getTag_desc());
                    }
                    SourceMarkDetail sourceMark = materialsDocument.getSourceMark();
                    // The mark picks which source view is visible: "img" loads its content as an
                    // image, "txt" shows it as text, and a missing or empty mark hides both.
                    // Another type that has content leaves both visibilities unchanged.
                    if (sourceMark!= null && !TextUtils.isEmpty(sourceMark.getContent())) {
                        if ("img".equals(sourceMark.getType())) {
                            Glide.with(BaseApplication.mContext).load(sourceMark.getContent()).into(adSourceIv);
                            adSourceIv.setVisibility(VISIBLE);
                            adSource.setVisibility(GONE);
                        } else if ("txt".equals(sourceMark.getType())) {
                            adSourceIv.setVisibility(GONE);
                            adSource.setVisibility(VISIBLE);
                            adSource.setText(sourceMark.getContent());
                        }
                    } else {
                        adSourceIv.setVisibility(GONE);
                        adSource.setVisibility(GONE);
                    }
                }
            }
        }
    }


    @Override
    public ViewGroup getCoverLayout() {
        return mCoverLayout;
    }

    @Override
    public List<View> getClickViews() {
        // A fresh list on each call, holding the title and then the image.
        List<View> views = new ArrayList<>();
        views.add(tvTitle);
        views.add(imgAdvert);
        return views;
    }
}
