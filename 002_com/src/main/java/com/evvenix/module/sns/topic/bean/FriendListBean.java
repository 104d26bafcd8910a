package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends (im.getfriendslist) or blacklist (im.getblacklist):
 * {code, is_update, version, data:[FriendBean]}. The list has a version; asked with the version
 * held, the server answers is_update false and no data while the list is unchanged.
 */
public class FriendListBean extends ListBean<FriendListBean.FriendBean, FriendListBean> {
    private boolean is_update;
    private long version;
    private ArrayList<FriendBean> data = new ArrayList<FriendBean>();

    public boolean is_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public ArrayList<FriendBean> getData() {
        return data;
    }

    public void setData(ArrayList<FriendBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public FriendBean getItem(int index) {
        return data.get(index);
    }

    @Override
    public List<FriendBean> getItemList() {
        return data;
    }

    @Override
    public void addNewData(FriendListBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(FriendListBean older) {
        data.addAll(older.getData());
    }

    /** A friend: the user's id, nickname and avatar. */
    public static class FriendBean extends BaseBean {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
