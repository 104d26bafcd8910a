/*
 * Holds a list of guide tags received as data. Each tag carries id, icon, name, tag type and
 * version strings, plus a click flag kept only on the client. The two constants are the string
 * codes for a tag's type, whose meaning the comment above them gives.
 */
package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * 标签管理 本地的tag bean
 *
 */
public class GuideTagBean extends BaseBean {

    /**
     * tagtype = 1 : 常驻  2:一次性
     */
    public static final String TYPE_PERPETUAL = "1";
    public static final String TYPE_ONE_TIME = "2";
    /**
     * Null until setData is called.
     */
    private ArrayList<GuideTag> data;

    public ArrayList<GuideTag> getData() {
        return data;
    }

    public void setData(ArrayList<GuideTag> data) {
        this.data = data;
    }

    /**
     * One tag. Every received field is a String, so tagtype is matched by string equality against
     * TYPE_PERPETUAL or TYPE_ONE_TIME, not by number.
     */
    public static class GuideTag {
        /**
         * guide_id : 109
         * icon_ossdata : 109
         * name : null
         * tagtype : 1
         * version : 109
         */
        private Boolean isClick = false;

        private String guide_id;
        private String icon_ossdata;
        private String name;
        private String tagtype;
        private String version;

        public String getGuide_id() {
            return guide_id;
        }

        public void setGuide_id(String guide_id) {
            this.guide_id = guide_id;
        }

        public String getIcon_ossdata() {
            return icon_ossdata;
        }

        public void setIcon_ossdata(String icon_ossdata) {
            this.icon_ossdata = icon_ossdata;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTagtype() {
            return tagtype;
        }

        public void setTagtype(String tagtype) {
            this.tagtype = tagtype;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * isClick is a boxed Boolean that starts as false. No field in the sample above matches
         * it, and it changes only through setClick.
         */
        public Boolean getClick() {
            return isClick;
        }

        public void setClick(Boolean click) {
            isClick = click;
        }
    }
}
