package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewOneBean;

import java.util.List;

/**
 * The four-column grid of AGridViewThree: each item's picture and name.
 */
public class AGridViewThreeListAdapter extends TempletItemAdapter<AGridViewOneBean.AGridViewOneListItemBean> {

    public AGridViewThreeListAdapter(Context context, List<AGridViewOneBean.AGridViewOneListItemBean> list) {
        super(context, list, R.layout.vt_grid_item);
    }

    @Override
    protected void bind(View view, AGridViewOneBean.AGridViewOneListItemBean item) {
        bindCell(view, item.getName(), item.getPic());
    }
}
