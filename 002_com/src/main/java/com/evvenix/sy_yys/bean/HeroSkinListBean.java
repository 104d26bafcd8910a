package com.evvenix.sy_yys.bean;

import java.util.List;

/**
 * Root object for guide/tblheroskins/total/total.json, parsed by GameParser.getHeroSkinjson.
 */
public class HeroSkinListBean {
    private List<HeroSkinBean> data;

    public List<HeroSkinBean> getData() {
        return data;
    }

    public void setData(List<HeroSkinBean> data) {
        this.data = data;
    }

    /**
     * One skin. A hero's skin_id names it by id; a price of "0" is shown as none.
     */
    public static class HeroSkinBean {

        private String id;
        private String name;
        private String pic_url_ossdata;
        private String condition;
        private String price;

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

        public String getPic_url_ossdata() {
            return pic_url_ossdata;
        }

        public void setPic_url_ossdata(String pic_url_ossdata) {
            this.pic_url_ossdata = pic_url_ossdata;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
