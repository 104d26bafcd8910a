/*
 * Abstract base for advert views built on NativeAdContainer that holds the current
 * AdvertDetailBean and a parent ViewGroup. setData stores the bean and binds at once, while
 * refresh rebinds the stored bean. Both skip binding for a null bean, so bindData2View may assume
 * detailBean is set.
 */
package com.evvenix.advert.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.advert.bean.AdvertDetailBean;
import com.mobgi.ads.widget.NativeAdContainer;

import java.util.List;

public  abstract  class BaseAdvertView extends NativeAdContainer {
    protected ViewGroup viewGroup;
    protected AdvertDetailBean detailBean;
    public BaseAdvertView(@NonNull Context context) {
        super(context);
    }

    public BaseAdvertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdvertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void refresh(){
        if (detailBean!=null)bindData2View();
    }
    public void setData(AdvertDetailBean detailBean) {
        this.detailBean=detailBean;
        if (detailBean!=null)bindData2View();
    }
    public  AdvertDetailBean  getData(){
        return detailBean;
    }
    public void setParentView(ViewGroup  viewGroup){
        this.viewGroup=viewGroup;
    }
    public  abstract ViewGroup getCoverLayout();
    /**
     * Returns null here; subclasses override it to name their clickable views.
     */
    public List<View> getClickViews(){
        return null;
    }
    /**
     * Subclasses call this first, so every bind clears the bean's select flag.
     */
    protected void bindData2View(){
        detailBean.setSelect(false);
    }
}
