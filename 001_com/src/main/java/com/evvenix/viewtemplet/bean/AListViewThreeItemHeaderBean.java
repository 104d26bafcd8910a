package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;

/**
 * The header of a subject (supersubject.getsubjectinfo): {data:{name, exinfo:{pic}}}.
 */
public class AListViewThreeItemHeaderBean extends BaseBean {
    private HeaderData data;

    public HeaderData getData() {
        return data;
    }

    public void setData(HeaderData data) {
        this.data = data;
    }

    public static class HeaderData {
        private String name;
        private Exinfo exinfo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Exinfo getExinfo() {
            return exinfo;
        }

        public void setExinfo(Exinfo exinfo) {
            this.exinfo = exinfo;
        }
    }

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
