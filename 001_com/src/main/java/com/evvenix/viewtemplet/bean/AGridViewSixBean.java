package com.evvenix.viewtemplet.bean;

import java.util.ArrayList;

/**
 * Local data of AGridViewSix: {data:{catalog:{type1,type2:[{name,tabName}]}, listData:[{id,name,gold,publish,
 * type1,type2,pic,type1_icon,type2_icon}]}}; the first catalog entry of each type is the "all" choice.
 */
public class AGridViewSixBean {
    private AGridViewSixDataBean data;

    public AGridViewSixDataBean getData() {
        return data;
    }

    public void setData(AGridViewSixDataBean data) {
        this.data = data;
    }

    public static class AGridViewSixDataBean {
        private AGridViewSixCatalogBean catalog;
        private ArrayList<AGridViewSixListItemBean> listData;

        public AGridViewSixCatalogBean getCatalog() {
            return catalog;
        }

        public void setCatalog(AGridViewSixCatalogBean catalog) {
            this.catalog = catalog;
        }

        public ArrayList<AGridViewSixListItemBean> getListData() {
            return listData;
        }

        public void setListData(ArrayList<AGridViewSixListItemBean> listData) {
            this.listData = listData;
        }
    }

    public static class AGridViewSixCatalogBean {
        private ArrayList<AGridViewSixCatalogItemBean> type1;
        private ArrayList<AGridViewSixCatalogItemBean> type2;

        public ArrayList<AGridViewSixCatalogItemBean> getType1() {
            return type1;
        }

        public void setType1(ArrayList<AGridViewSixCatalogItemBean> type1) {
            this.type1 = type1;
        }

        public ArrayList<AGridViewSixCatalogItemBean> getType2() {
            return type2;
        }

        public void setType2(ArrayList<AGridViewSixCatalogItemBean> type2) {
            this.type2 = type2;
        }
    }

    public static class AGridViewSixCatalogItemBean {
        private String name;
        private String tabName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }
    }

    public static class AGridViewSixListItemBean {
        private String id;
        private String name;
        private String gold;
        private String publish;
        private String type1;
        private String type2;
        private String pic;
        private String type1_icon;
        private String type2_icon;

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

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getType1_icon() {
            return type1_icon;
        }

        public void setType1_icon(String type1_icon) {
            this.type1_icon = type1_icon;
        }

        public String getType2_icon() {
            return type2_icon;
        }

        public void setType2_icon(String type2_icon) {
            this.type2_icon = type2_icon;
        }
    }
}
