package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of ringtones or wallpapers: {data:[{id,name,description,resource_path,resource_thumb}], list_size}.
 */
public class RingListBean extends ListBean<RingListBean.RingMasterModel, RingListBean> {
    private ArrayList<RingMasterModel> data = new ArrayList<RingMasterModel>();

    public ArrayList<RingMasterModel> getData() {
        return data;
    }

    public void setData(ArrayList<RingMasterModel> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public RingMasterModel getItem(int index) {
        return data.get(index);
    }

    @Override
    public List<RingMasterModel> getItemList() {
        return data;
    }

    @Override
    public void addNewData(RingListBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(RingListBean older) {
        data.addAll(older.getData());
    }

    /** A ringtone or wallpaper; isShowOperate and isPlayState are the list's own row state (play state "0" stopped, "1" preparing, "2" playing). */
    public static class RingMasterModel extends BaseBean {
        private String name;
        private String description;
        private String resource_path;
        private String resource_thumb;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getResource_path() {
            return resource_path;
        }

        public void setResource_path(String resource_path) {
            this.resource_path = resource_path;
        }

        public String getResource_thumb() {
            return resource_thumb;
        }

        public void setResource_thumb(String resource_thumb) {
            this.resource_thumb = resource_thumb;
        }

        public boolean isShowOperate;
        public String isPlayState = "0";
    }
}
