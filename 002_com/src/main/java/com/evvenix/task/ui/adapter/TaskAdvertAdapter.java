package com.evvenix.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.task.R;
import com.evvenix.task.bean.FreeCoinDetailBean;
import com.evvenix.task.bean.TaskAdvertListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The task centre's welfare: the free coins first (taken or to take), then the promoted games' tasks. */
public class TaskAdvertAdapter extends BaseAdapter {
    private final Context mContext;
    private List<FreeCoinDetailBean> mCoins = new ArrayList<FreeCoinDetailBean>();
    private List<TaskAdvertListBean.TaskAdvertDetailBean> mList = new ArrayList<TaskAdvertListBean.TaskAdvertDetailBean>();

    public TaskAdvertAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<TaskAdvertListBean.TaskAdvertDetailBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setDataListCoin(List<FreeCoinDetailBean> coins) {
        mCoins = coins;
        notifyDataSetChanged();
    }

    public List<TaskAdvertListBean.TaskAdvertDetailBean> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mCoins.size() + mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mCoins.size() ? mCoins.get(position) : mList.get(position - mCoins.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.task_list_item, parent, false);
        TextView title = (TextView) view.findViewById(R.id.task_title);
        TextView desc = (TextView) view.findViewById(R.id.task_desc);
        TextView state = (TextView) view.findViewById(R.id.task_state);
        ImageView icon = (ImageView) view.findViewById(R.id.task_icon);
        Object item = getItem(position);
        if (item instanceof FreeCoinDetailBean) {
            FreeCoinDetailBean coin = (FreeCoinDetailBean) item;
            icon.setVisibility(View.GONE);
            title.setText(coin.getTitle());
            desc.setText("+" + coin.getCoin() + "掌币");
            state.setText("-1".equals(coin.getStatus_4_user()) ? "已领取" : "领取");
        } else {
            TaskAdvertListBean.TaskAdvertDetailBean task = (TaskAdvertListBean.TaskAdvertDetailBean) item;
            icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(task.getIcon(), icon);
            title.setText(task.getName());
            desc.setText(task.getDesc());
            state.setText("+" + task.getReward());
        }
        return view;
    }
}
