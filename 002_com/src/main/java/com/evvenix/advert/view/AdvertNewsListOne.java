/*
 * Renders a news-list ad with one cover image and a title, taken from the first feed of the first
 * material when that material's type is the feeds type. Image URLs go through
 * AdvertFileUitl.getLocalAdvertUri before Glide loads them with source caching on disk. The tag is
 * always set to a fixed label, and the source mark is shown as an image or as text. The cover
 * frame serves as the cover layout, and the title and cover serve as the click views.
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

/**
 * AdvertMultiView creates this for the news_list type whenever the first material's show_type is
 * not "1".
 */
public class AdvertNewsListOne extends BaseAdvertView {


    private FrameLayout coverFrame;
    private ImageView cover;
    private ImageView sourceIv;
    private TextView title;
    private TextView sourceTv;
    private View view;
    private Context mContext;
    private TextView advertTag;

    public AdvertNewsListOne(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdvertNewsListOne(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdvertNewsListOne(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     * @param context
     */
    private void initView(Context context) {
        this.mContext = context;
        // Inflated without attaching and added as the only child. The root is kept in the view
        // field.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_news_list_one, this, false);
        coverFrame =  view.findViewById(R.id.cover_layout);
        cover =  view.findViewById(R.id.cover);
        sourceIv =  view.findViewById(R.id.ad_source_iv);
        title =  view.findViewById(R.id.title);
        sourceTv =  view.findViewById(R.id.ad_source);
        advertTag =  view.findViewById(R.id.advert_tag);
        addView(view);
    }

    /**绑定详情实体数据
     *
     */
    @Override
    protected void bindData2View() {
        super.bindData2View();
        List<com.evvenix.advert.bean.MaterialsDetailBean> materials = detailBean.getMaterials();
        if(materials!=null&&!materials.isEmpty()){

            com.evvenix.advert.bean.MaterialsDetailBean materialsDocument = materials.get(0);
            if(materialsDocument!=null){
                String type = materialsDocument.getType();
                if(AdvertManager.MATERIALS_FEEDS.equals(type)){
                    // A feeds material with no feeds is tolerated here: txts and imgs become null,
                    // and only the tag and source mark are bound.
                    boolean hasFeed = materialsDocument.getFeeds()!=null&&!materialsDocument.getFeeds().isEmpty();
                    List<TxtDetailBean> txts = hasFeed ? materialsDocument.getFeeds().get(0).getTxts() : null;
                    List<ImageDetailBean> imgs = hasFeed ? materialsDocument.getFeeds().get(0).getImgs() : null;
                    String url=null;
                    if(imgs!=null&&!imgs.isEmpty()){
                        //show_type为1时,仅在有两张图时取第二张
                        if("1".equals(materialsDocument.getShow_type())){
                            if(imgs.size()==2){
                                url = imgs.get(1).getUrl();
                                url=AdvertFileUitl.getLocalAdvertUri(url);
                            }
                        }else{
                            url = imgs.get(0).getUrl();
                            url=AdvertFileUitl.getLocalAdvertUri(url);
                        }

                        // Glide is skipped when the result is empty, so the cover keeps whatever
                        // it showed before.
                        if( !TextUtils.isEmpty(url)){
                            Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(cover);
                        }
                    }

                    if(txts!=null&&!txts.isEmpty()){
                        // The first entry with non-empty content becomes the title, whatever its
                        // name.
                        for(TxtDetailBean bean:txts){
                            String titleStr = bean.getContent();
                            if(!TextUtils.isEmpty(titleStr)){
                                title.setText(titleStr);
                                break;
                            }
                        }
                    }
                    // The tag label is fixed here instead of being read from the ad's tag_desc.
                    advertTag.setText("广告");
                    SourceMarkDetail sourceMark = materialsDocument.getSourceMark();
                    // With an "img" mark the content is loaded as an image, with "txt" it is shown
                    // as text, and with no mark or empty content both views are hidden. Any other
                    // type leaves both visibilities unchanged.
                    if(sourceMark!=null&&!TextUtils.isEmpty(sourceMark.getContent())){
                        if("img".equals(sourceMark.getType())){
                            Glide.with(mContext).load(sourceMark.getContent()).into(sourceIv);
                            sourceIv.setVisibility(VISIBLE);
                            sourceTv.setVisibility(GONE);
                        }else if("txt".equals(sourceMark.getType())){
                            sourceIv.setVisibility(GONE);
                            sourceTv.setVisibility(VISIBLE);
                            sourceTv.setText(sourceMark.getContent());
                        }
                    }else{
                        sourceIv.setVisibility(GONE);
                        sourceTv.setVisibility(GONE);
                    }
                }
            }
        }

    }

    /**
     * 获取到实际广告区域view
     */
    @Override
    public ViewGroup getCoverLayout() {
        return coverFrame;
    }

    /**
     * 获取到实际广告跳转位置
     */
    @Override
    public List<View> getClickViews() {
        // A new list is built on each call, with the title first and then the cover.
        List<View> views = new ArrayList<>();
        views.add(title);
        views.add(cover);
        return views;
    }



}
