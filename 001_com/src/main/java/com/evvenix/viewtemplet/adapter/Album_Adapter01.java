package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AListViewOneBean;

import java.util.List;

/**
 * Album cells (two columns, AlbumListFragment): each album's cover and name.
 */
public class Album_Adapter01 extends TempletItemAdapter<AListViewOneBean.AListViewOneItemBean> {

    public Album_Adapter01(Context context, List<AListViewOneBean.AListViewOneItemBean> list) {
        super(context, list, R.layout.vt_grid_item);
    }

    @Override
    protected void bind(View view, AListViewOneBean.AListViewOneItemBean item) {
        if (item.getExinfo() != null) {
            bindCell(view, item.getName(), item.getExinfo().getPic());
        } else {
            bindName(view, item.getName());
            ((ImageView) view.findViewById(R.id.icon)).setImageBitmap(null);
        }
    }
}
