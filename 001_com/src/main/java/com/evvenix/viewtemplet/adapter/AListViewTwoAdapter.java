package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AListViewTwoBean;

import java.util.List;

/**
 * The rows of a tab of AListViewTwo: each item's name.
 */
public class AListViewTwoAdapter extends TempletItemAdapter<AListViewTwoBean.AListViewTwoItemBean> {

    public AListViewTwoAdapter(Context context, List<AListViewTwoBean.AListViewTwoItemBean> list) {
        super(context, list, R.layout.vt_list_item);
    }

    @Override
    protected void bind(View view, AListViewTwoBean.AListViewTwoItemBean item) {
        bindName(view, item.getName());
    }
}
