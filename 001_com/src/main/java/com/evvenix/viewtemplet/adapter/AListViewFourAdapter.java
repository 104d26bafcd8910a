package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AListViewFourBean;

import java.util.List;

/**
 * The rows of a tab of AListViewFour: each item's name over the cells of its grid data, which the
 * row's toggle opens (SlideExpandableListAdapter); a tap on a cell is reported with the row and
 * cell positions.
 */
public class AListViewFourAdapter extends BaseAdapter {

    public interface onAListViewFourExpandItemClick {
        void onItemClick(int itemPos, int expandPos);
    }

    private final LayoutInflater mInflater;
    private final List<AListViewFourBean.AListViewFourItemBean> mList;
    private onAListViewFourExpandItemClick mOnAListViewFourExpandItemClick;

    public AListViewFourAdapter(Context context, List<AListViewFourBean.AListViewFourItemBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setmOnAListViewFourExpandItemClick(onAListViewFourExpandItemClick listener) {
        mOnAListViewFourExpandItemClick = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AListViewFourBean.AListViewFourItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vt_alistviewfour_item, parent, false);
        }
        AListViewFourBean.AListViewFourItemBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        LinearLayout cells = (LinearLayout) convertView.findViewById(R.id.expandable);
        cells.removeAllViews();
        for (int i = 0; item.getGridData() != null && i < item.getGridData().size(); i++) {
            final int cell = i;
            TextView cellView = (TextView) mInflater.inflate(R.layout.vt_list_item, cells, false);
            cellView.setText(item.getGridData().get(i).getExpand_name());
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAListViewFourExpandItemClick != null) {
                        mOnAListViewFourExpandItemClick.onItemClick(position, cell);
                    }
                }
            });
            cells.addView(cellView);
        }
        return convertView;
    }
}
