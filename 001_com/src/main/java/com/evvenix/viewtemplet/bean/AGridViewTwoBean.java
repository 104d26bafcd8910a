package com.evvenix.viewtemplet.bean;

import java.util.ArrayList;

/**
 * Data of the guide grid (AGridViewTwoAdapter): {data:[{id,name,isNew,icon}]}.
 */
public class AGridViewTwoBean {
    private ArrayList<AGridViewTwoMasterBean> data;

    public ArrayList<AGridViewTwoMasterBean> getData() {
        return data;
    }

    public void setData(ArrayList<AGridViewTwoMasterBean> data) {
        this.data = data;
    }

    public static class AGridViewTwoMasterBean {
        private String id;
        private String name;
        private String isNew;
        private String icon;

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

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
