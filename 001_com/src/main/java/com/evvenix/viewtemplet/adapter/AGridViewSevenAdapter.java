package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewSevenBean;

import java.util.List;

/**
 * The grid of AGridViewSeven: each item's picture and name.
 */
public class AGridViewSevenAdapter extends TempletItemAdapter<AGridViewSevenBean.AGridViewSevenMasterBean> {

    public AGridViewSevenAdapter(Context context, List<AGridViewSevenBean.AGridViewSevenMasterBean> list) {
        super(context, list, R.layout.vt_grid_item);
    }

    @Override
    protected void bind(View view, AGridViewSevenBean.AGridViewSevenMasterBean item) {
        bindCell(view, item.getName(), item.getPic());
    }
}
