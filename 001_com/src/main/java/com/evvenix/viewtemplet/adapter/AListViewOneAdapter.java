package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AListViewOneBean;

import java.util.List;

/**
 * The rows of AListViewOne: each subject's title (local data) or name (server data).
 */
public class AListViewOneAdapter extends TempletItemAdapter<AListViewOneBean.AListViewOneItemBean> {

    public AListViewOneAdapter(Context context, List<AListViewOneBean.AListViewOneItemBean> list) {
        super(context, list, R.layout.vt_list_item);
    }

    @Override
    protected void bind(View view, AListViewOneBean.AListViewOneItemBean item) {
        bindName(view, item.getTitle() != null ? item.getTitle() : item.getName());
    }
}
