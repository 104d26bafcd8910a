package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of subjects (albums, tabs): {data:[{id,name,title,exinfo:{pic}}], list_size}.
 */
public class AListViewOneBean extends ListBean<AListViewOneBean.AListViewOneItemBean, AListViewOneBean> {
    private ArrayList<AListViewOneItemBean> data = new ArrayList<AListViewOneItemBean>();

    public ArrayList<AListViewOneItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<AListViewOneItemBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AListViewOneItemBean getItem(int index) {
        return data.get(index);
    }

    @Override
    public List<AListViewOneItemBean> getItemList() {
        return data;
    }

    @Override
    public void addNewData(AListViewOneBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(AListViewOneBean older) {
        data.addAll(older.getData());
    }

    /** A subject: its name (server data) or title (local data) and its cover picture. */
    public static class AListViewOneItemBean extends BaseBean {
        private String name;
        private String title;
        private Exinfo exinfo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Exinfo getExinfo() {
            return exinfo;
        }

        public void setExinfo(Exinfo exinfo) {
            this.exinfo = exinfo;
        }
    }

    /** The extra data of a subject: its cover picture. */
    public static class Exinfo {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
