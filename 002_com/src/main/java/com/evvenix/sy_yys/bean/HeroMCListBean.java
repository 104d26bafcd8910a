package com.evvenix.sy_yys.bean;

import java.util.List;

/**
 * Root object for guide/tblmitamacollocation/total/total.json, parsed by GameParser.getHeroMCjson.
 */
public class HeroMCListBean {
    private List<HeroMCBean> data;

    public List<HeroMCBean> getData() {
        return data;
    }

    public void setData(List<HeroMCBean> data) {
        this.data = data;
    }

    /**
     * One mitama pairing: the plan and a comment on it. A hero's mitama_collocation_id names it by id.
     */
    public static class HeroMCBean {

        private String id;
        private String plan;
        private String comment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlan() {
            return plan;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
