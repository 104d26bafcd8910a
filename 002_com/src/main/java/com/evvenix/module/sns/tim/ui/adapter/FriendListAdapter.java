package com.evvenix.module.sns.tim.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.FriendListBean;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The rows of the friend list: each friend's avatar and nickname. */
public class FriendListAdapter extends AbstractAppListAdapter<FriendListBean.FriendBean> {

    public FriendListAdapter(Context context) {
        super(context, new ArrayList<FriendListBean.FriendBean>());
    }

    public void setDataList(List<FriendListBean.FriendBean> list) {
        bean = list == null ? new ArrayList<FriendListBean.FriendBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.friend_list_item, parent, false);
        }
        FriendListBean.FriendBean friend = bean.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.friend_name);
        name.setText(friend.getNickname());
        ThemeUtil.setTextColor(R.attr.t_1, name);
        ThemeUtil.setBackGroundColor(R.attr.l_2, convertView.findViewById(R.id.friend_line));
        ImageLoader.getInstance().displayImage(friend.getAvatar(), (ImageView) convertView.findViewById(R.id.friend_avatar),
                GlobalDefine.avatarImageOption);
        return convertView;
    }
}
