package com.evvenix.bean;

import java.util.List;

/**
 * The banners of a position: data.list.
 */
public class AdvertDataBean extends BaseBean {
    private AdvertList data;

    public AdvertList getData() {
        return data;
    }

    public void setData(AdvertList data) {
        this.data = data;
    }

    public static class AdvertList {
        private List<AdvertBean> list;

        public List<AdvertBean> getList() {
            return list;
        }

        public void setList(List<AdvertBean> list) {
            this.list = list;
        }
    }
}
