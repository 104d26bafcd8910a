package com.evvenix.viewtemplet.bean;

import java.util.ArrayList;

/**
 * Local data of AGridViewFive: the filter catalog of AGridViewOneBean and items with a level and
 * a description (shown in the detail popup).
 */
public class AGridViewFiveBean {
    private AGridViewFiveDataBean data;

    public AGridViewFiveDataBean getData() {
        return data;
    }

    public void setData(AGridViewFiveDataBean data) {
        this.data = data;
    }

    public static class AGridViewFiveDataBean {
        private AGridViewOneBean.AGridViewOneCatalogBean catalog;
        private ArrayList<AGridViewFiveListItemBean> listData;

        public AGridViewOneBean.AGridViewOneCatalogBean getCatalog() {
            return catalog;
        }

        public void setCatalog(AGridViewOneBean.AGridViewOneCatalogBean catalog) {
            this.catalog = catalog;
        }

        public ArrayList<AGridViewFiveListItemBean> getListData() {
            return listData;
        }

        public void setListData(ArrayList<AGridViewFiveListItemBean> listData) {
            this.listData = listData;
        }
    }

    public static class AGridViewFiveListItemBean {
        private String name;
        private String type1;
        private String type2;
        private String level;
        private String desc;
        private String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType1() {
            return type1;
        }

        public void setType1(String type1) {
            this.type1 = type1;
        }

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
