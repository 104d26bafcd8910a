/*
 * Inflates a news-list advert layout into this container and fills it from the first feed of the
 * first material in the detail bean held by the base class. Binding runs when the base class calls
 * bindData2View from setData or refresh. It loads one cover image through Glide, takes the title
 * from the matching text entry, sets the advert tag and shows either an image or a text source
 * mark. The cover frame and the title and cover views are handed to the container through
 * getCoverLayout and getClickViews.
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
import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.SourceMarkDetail;
import com.evvenix.advert.bean.TxtDetailBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class AdvertNewsListTwo extends BaseAdvertView {

    private Context  mContext;
    private ImageView cover;
    private ImageView sourceIv;
    private TextView title;
    private TextView sourceTv;
    private TextView advertTag;
    private FrameLayout coverFrame;

    public AdvertNewsListTwo(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdvertNewsListTwo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdvertNewsListTwo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates with attachToRoot false and then adds the view itself. The constructors run this
     * before any binding, so every view field is set before bindData2View reads it.
     */
    private void initView(Context context) {
        mContext=context;
       View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_news_list_two, this, false);
         cover=(ImageView)view.findViewById(R.id.cover);
         sourceIv=(ImageView)view.findViewById(R.id.ad_source_iv);
         title=(TextView)view.findViewById(R.id.title);
         sourceTv = (TextView)view.findViewById(R.id.ad_source);
         advertTag = (TextView)view.findViewById(R.id.advert_tag);
        coverFrame=(FrameLayout)view.findViewById(R.id.cover_layout);
         addView(view);
    }

    @Override
    protected void bindData2View() {
        super.bindData2View();
        List<MaterialsDetailBean> materials = detailBean.getMaterials();
        if(materials!=null&&!materials.isEmpty()){
            MaterialsDetailBean materialsDetailBean = materials.get(0);
            if (materialsDetailBean!=null){
                String type = materialsDetailBean.getType();
                if(AdvertManager.MATERIALS_FEEDS.equals(type)&&materialsDetailBean.getFeeds()!=null&&!materialsDetailBean.getFeeds().isEmpty()){
                    List<TxtDetailBean> txts = materialsDetailBean.getFeeds().get(0).getTxts();
                    List<ImageDetailBean> imgs = materialsDetailBean.getFeeds().get(0).getImgs();
                    if(imgs!=null&&!imgs.isEmpty()){
                        // With show type "1", images [a, b] load b and [a] loads a. Three or more
                        // images leave uri null, so nothing loads and the previous cover stays, as
                        // it also does when getLocalAdvertUri returns an empty value.
                        String uri = null;
                        // show type "1": use the second image when two are given
                        if ("1".equals(materialsDetailBean.getShow_type())){
                            if(imgs.size()==2){
                                uri = AdvertFileUitl.getLocalAdvertUri(imgs.get(1).getUrl());
                            }else if (imgs.size()==1){
                                uri = AdvertFileUitl.getLocalAdvertUri(imgs.get(0).getUrl());
                            }

                        }else{
                            uri = AdvertFileUitl.getLocalAdvertUri(imgs.get(0).getUrl());
                        }

                       if(!TextUtils.isEmpty(uri)){
                           // DiskCacheStrategy.SOURCE keeps the original source data in Glide's
                           // disk cache rather than the resized result.
                           Glide.with(mContext).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cover);
                       }
                    }
                    if(txts!=null&& !txts.isEmpty()){
                        // The first entry whose name equals the title label and whose content is
                        // non-empty wins. If no entry qualifies, the title keeps its earlier text.
                        for(TxtDetailBean txt: txts){
                            String name = txt.getName();
                            if ("标题".equals(name)) {
                                String content = txt.getContent();
                                if(!TextUtils.isEmpty(content)){
                                    title.setText(content);
                                    break;
                                }
                            }
                        }
                    }
                    advertTag.setText("广告" );
                    // The content is read only when a mark exists. A mark type other than "img" or
                    // "txt" leaves both source views with the visibility from the previous
                    // binding.
                    SourceMarkDetail sourceMark = materialsDetailBean.getSourceMark();
                    String content = sourceMark != null ? sourceMark.getContent() : null;
                    if(sourceMark!=null&&!TextUtils.isEmpty(content)){
                        if ("img".equals(sourceMark.getType())){
                            sourceIv.setVisibility(VISIBLE);
                            sourceTv.setVisibility(GONE);
                                Glide.with(mContext).load(content).into(sourceIv);

                        }else if ("txt".equals(sourceMark.getType())){
                            sourceIv.setVisibility(GONE);
                            sourceTv.setVisibility(VISIBLE);
                            sourceTv.setText(content);
                        }
                    }else{
                        // A missing mark or an empty mark content hides both the source icon and
                        // the source text.
                        sourceIv.setVisibility(GONE);
                        sourceTv.setVisibility(GONE);
                    }

                }
            }
        }

    }

    @Override
    public ViewGroup getCoverLayout() {
        return coverFrame;
    }

    @Override
    public List<View> getClickViews() {
        List<View> list=new ArrayList<>();
        list.add(title);
        list.add(cover);
        return list;
    }
}
