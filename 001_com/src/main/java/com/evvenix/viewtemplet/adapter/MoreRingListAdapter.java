/*
 * Binds each RingMasterModel in the adapter's list to a recycled list row. A row shows the item's
 * name, a description marker, a set-ring button, an operations panel and a play, loading or pause
 * state. Every click inside a row is passed, with the row position, to the IRingClickListener
 * given to the constructor. The caller reacts and changes the model, and updateView resets one
 * model's play state and redraws. Row widgets are looked up once per inflated view and kept in a
 * ViewHolder stored as the view's tag.
 */
package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.viewtemplet.RingFileUtils;
import com.evvenix.viewtemplet.bean.RingListBean;
import com.evvenix.viewtemplet.listener.IRingClickListener;

import java.util.List;

public class MoreRingListAdapter extends AbstractAppListAdapter<RingListBean.RingMasterModel> {
    /**
     * Receives every row click; it is set once in the constructor and called from the click
     * handlers that getView creates.
     */
    private IRingClickListener mIRingClickListener;

    public MoreRingListAdapter(Context context, List<RingListBean.RingMasterModel> bean, IRingClickListener iRingClickListener) {
        super(context, bean);
        mIRingClickListener = iRingClickListener;
    }

    /**
     * The row count comes straight from the backing list, so items added to or removed from
     * getList() appear after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder mHolder;
        if (rowView == null) {
            // A new row is inflated only when the list offers no recycled view. The holder built
            // here is stored as the view tag so later binds skip the findViewById lookups.
            rowView = mInflater.inflate(R.layout.hero_ring_list_item, null);
            mHolder = new ViewHolder();
            mHolder.header = (RelativeLayout) rowView.findViewById(R.id.header);
            mHolder.ringNameView = (TextView) rowView.findViewById(R.id.ring_name_text);
            mHolder.ringDesc = (ImageView) rowView.findViewById(R.id.ring_desc);
            mHolder.setRingBtn = (ImageButton) rowView.findViewById(R.id.set_ring_btn);
            mHolder.playBtn = (ImageButton) rowView.findViewById(R.id.play_btn);
            mHolder.loadingProgressBar = (ProgressBar) rowView.findViewById(R.id.loading);
            mHolder.mRingOperateLayout = (LinearLayout) rowView.findViewById(R.id.ring_operate_layout);
            mHolder.mRingStoneLayout = (LinearLayout) rowView.findViewById(R.id.ringstone_layout);
            mHolder.mRingAlarmLayout = (LinearLayout) rowView.findViewById(R.id.ringalarm_layout);
            mHolder.mRingNotificationLayout = (LinearLayout) rowView.findViewById(R.id.ring_notification_layout);
            rowView.setTag(mHolder);
        } else {
            // A recycled row already carries its holder, and every widget below is bound again
            // because it may still show another item's state.
            mHolder = (ViewHolder) rowView.getTag();
        }
        // position indexes getList() directly; getCount keeps it within the list's bounds.
        final RingListBean.RingMasterModel mRingMasterModel = getList().get(position);
        // A null name is shown as empty text so a recycled row doesn't keep the previous item's
        // name.
        if (mRingMasterModel.getName() != null) {
            mHolder.ringNameView.setText(mRingMasterModel.getName());
        } else {
            mHolder.ringNameView.setText("");
        }
        // TextUtils.isEmpty treats both null and "" as empty. The image is only a marker of
        // whether a description exists; the description text itself isn't displayed here.
        if(TextUtils.isEmpty(mRingMasterModel.getDescription())){
            mHolder.ringDesc.setVisibility(View.GONE);
        }else{
            mHolder.ringDesc.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so each handler reports the position of the item
        // now in this row, not the one the row first showed.
        mHolder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIRingClickListener.onLayoutClick(position);
            }
        });

        // The set-ring button is shown and given a handler only when RingFileUtils.ifFileExists
        // returns true for the item's resource path; otherwise it is hidden.
        if (RingFileUtils.ifFileExists(mRingMasterModel.getResource_path(), 1)) {
            mHolder.setRingBtn.setVisibility(View.VISIBLE);
            mHolder.setRingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIRingClickListener.onRingSetClick(position);
                }
            });
        } else {
            mHolder.setRingBtn.setVisibility(View.GONE);
            mHolder.setRingBtn.setEnabled(true);
        }

        // isShowOperate is read on each bind, so changing it on a model and calling
        // notifyDataSetChanged expands or collapses that row's ringtone, alarm and notification
        // options.
        if (mRingMasterModel.isShowOperate) {
            mHolder.mRingOperateLayout.setVisibility(View.VISIBLE);
        } else {
            mHolder.mRingOperateLayout.setVisibility(View.GONE);
        }

        // isPlayState is a string. "1" swaps the play button for the loading spinner, "0" shows
        // the play image and "2" shows the pause image. Any other value, including null, changes
        // neither widget, so a recycled row keeps what it last showed.
        if ("1".equals(mRingMasterModel.isPlayState)) {
            mHolder.playBtn.setVisibility(View.GONE);
            mHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        } else if ("0".equals(mRingMasterModel.isPlayState)) {
            mHolder.loadingProgressBar.setVisibility(View.GONE);
            mHolder.playBtn.setVisibility(View.VISIBLE);
            mHolder.playBtn.setImageResource(R.drawable.btn_ring_play_selector);
        } else if("2".equals(mRingMasterModel.isPlayState)){
            mHolder.playBtn.setImageResource(R.drawable.btn_ring_play_pause);
            mHolder.loadingProgressBar.setVisibility(View.GONE);
            mHolder.playBtn.setVisibility(View.VISIBLE);
        }

        // The three option entries each forward the same position to their own listener method.
        mHolder.mRingStoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIRingClickListener.onRingStoneSetClick(position);
            }
        });

        mHolder.mRingAlarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIRingClickListener.onRingAlarmSetClick(position);
            }
        });

        mHolder.mRingNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIRingClickListener.onRingNotificationSetClick(position);
            }
        });

        // Tapping play only reports the position; the listener is expected to update isPlayState
        // and refresh the list to change what the row shows.
        mHolder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIRingClickListener.onRingPlayClick(position);
            }
        });
        return rowView;
    }

    /**
     * Sets the item at index back to play state "0" and redraws, but only when success is true and
     * index is within the list. With 5 items, index -1 or 5 is ignored and nothing refreshes.
     */
    public void updateView(boolean success, int index) {
        if (success) {
            if (index > -1 && index < getList().size()) {
                getList().get(index).isPlayState = "0";
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Holds one row's child views so that binding a recycled row needs no further lookups.
     */
    static class ViewHolder {
        TextView ringNameView;
        ImageView ringDesc;
        ImageButton setRingBtn;
        ImageButton playBtn;
        ProgressBar loadingProgressBar;
        RelativeLayout header;
        LinearLayout mRingOperateLayout;
        LinearLayout mRingStoneLayout;
        LinearLayout mRingAlarmLayout;
        LinearLayout mRingNotificationLayout;
    }
}
