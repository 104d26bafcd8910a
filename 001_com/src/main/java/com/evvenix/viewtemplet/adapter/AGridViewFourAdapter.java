package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewFourBean;

import java.util.List;

/**
 * The grid of AGridViewFour: each item's picture and name.
 */
public class AGridViewFourAdapter extends TempletItemAdapter<AGridViewFourBean.AGridViewFourItem> {

    public AGridViewFourAdapter(Context context, List<AGridViewFourBean.AGridViewFourItem> list) {
        super(context, list, R.layout.vt_grid_item);
    }

    @Override
    protected void bind(View view, AGridViewFourBean.AGridViewFourItem item) {
        bindCell(view, item.getName(), item.getPic());
    }
}
