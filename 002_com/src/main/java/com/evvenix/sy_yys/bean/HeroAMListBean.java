package com.evvenix.sy_yys.bean;

import java.util.List;

/**
 * Root object for guide/tblawakeningmaterials/total/total.json, parsed by GameParser.getHeroAMjson.
 */
public class HeroAMListBean {
    private List<HeroAMBean> data;

    public List<HeroAMBean> getData() {
        return data;
    }

    public void setData(List<HeroAMBean> data) {
        this.data = data;
    }

    /**
     * One awakening material; a hero's awakening_materials names it by id.
     */
    public static class HeroAMBean {

        private String id;
        private String name;
        private String pic_url_ossdata;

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
    }
}
