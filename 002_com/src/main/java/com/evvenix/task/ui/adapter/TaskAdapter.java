package com.evvenix.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.task.R;
import com.evvenix.task.bean.TaskListBean;

import java.util.ArrayList;

/** The task centre's tasks: title, what to do, and the reward or the user's progress. */
public class TaskAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<TaskListBean.TaskMasterBean> mList = new ArrayList<TaskListBean.TaskMasterBean>();

    public TaskAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(ArrayList<TaskListBean.TaskMasterBean> list) {
        mList = new ArrayList<TaskListBean.TaskMasterBean>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TaskListBean.TaskMasterBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.task_list_item, parent, false);
        TaskListBean.TaskMasterBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.task_title)).setText(bean == null ? "" : bean.getTitle());
        ((TextView) view.findViewById(R.id.task_desc)).setText(bean == null ? "" : bean.getDesc());
        ((TextView) view.findViewById(R.id.task_state)).setText(bean == null ? ""
                : "done".equals(bean.getProgress()) ? "已完成" : "+" + bean.getReward());
        return view;
    }
}
