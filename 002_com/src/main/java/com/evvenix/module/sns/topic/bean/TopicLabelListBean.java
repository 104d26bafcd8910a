package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the recommend tab, one page each: id ("0" for all) and name.
 */
public class TopicLabelListBean extends BaseBean {
    private List<TopicLabelBean> data = new ArrayList<TopicLabelBean>();

    public List<TopicLabelBean> getData() {
        return data;
    }

    public void setData(List<TopicLabelBean> data) {
        this.data = data;
    }

    public static class TopicLabelBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
