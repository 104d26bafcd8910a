package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewFiveBean;

import java.util.List;

/**
 * The grid of AGridViewFive: each item's picture and name (a tap shows its details).
 */
public class AGridViewFiveListAdapter extends TempletItemAdapter<AGridViewFiveBean.AGridViewFiveListItemBean> {

    public AGridViewFiveListAdapter(Context context, List<AGridViewFiveBean.AGridViewFiveListItemBean> list) {
        super(context, list, R.layout.vt_grid_item);
    }

    @Override
    protected void bind(View view, AGridViewFiveBean.AGridViewFiveListItemBean item) {
        bindCell(view, item.getName(), item.getPic());
    }
}
