package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the topics of a subject (supersubject.list, searches): {data:[...], list_size}.
 */
public class AListViewThreeBean extends ListBean<AListViewThreeBean.AListViewThreeItemBean, AListViewThreeBean> {
    private ArrayList<AListViewThreeItemBean> data = new ArrayList<AListViewThreeItemBean>();

    public ArrayList<AListViewThreeItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<AListViewThreeItemBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AListViewThreeItemBean getItem(int index) {
        return data.get(index);
    }

    @Override
    public List<AListViewThreeItemBean> getItemList() {
        return data;
    }

    @Override
    public void addNewData(AListViewThreeBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(AListViewThreeBean older) {
        data.addAll(older.getData());
    }

    /**
     * A topic row: title, author, time, comment count and whether it has a video or images; a
     * subject found by a search (supersubject.search by alias) has its name and exinfo (the cover).
     */
    public static class AListViewThreeItemBean extends BaseBean {
        private String name;
        private AListViewOneBean.Exinfo exinfo;
        private String title;
        private String has_video;
        private String image_count;
        private String user_name;
        private String publish_time;
        private String comment_count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AListViewOneBean.Exinfo getExinfo() {
            return exinfo;
        }

        public void setExinfo(AListViewOneBean.Exinfo exinfo) {
            this.exinfo = exinfo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHas_video() {
            return has_video;
        }

        public void setHas_video(String has_video) {
            this.has_video = has_video;
        }

        public String getImage_count() {
            return image_count;
        }

        public void setImage_count(String image_count) {
            this.image_count = image_count;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }
    }
}
