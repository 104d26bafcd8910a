/*
 * Holds the parsed hero skill table, which GameParser.getHeroSkilljson returns as a whole bean
 * rather than as a bare list. Unlike HeroInfoListBean, neither this class nor HeroSkillBean
 * implements Serializable, so instances can't be put into an Intent as Serializable extras unless
 * that is added.
 */
package com.evvenix.sy_yys.bean;

import java.util.List;

public class HeroSkillListBean {
    private List<HeroSkillBean> data;

    public List<HeroSkillBean> getData() {
        return data;
    }

    public void setData(List<HeroSkillBean> data) {
        this.data = data;
    }

    /**
     * One skill row, all stored as text. hero_id is held as a String, so grouping skills under a
     * hero means comparing strings with equals.
     */
    public static class HeroSkillBean {

        private String id;
        private String name;
        private String hero_id;
        private String skill_explain;
        private String levelUp_explain;
        private String pic_url_ossdata;
        /**
         * consume is text like every other field here; any numeric use has to parse it first, and
         * that can fail on empty input.
         */
        private String consume;

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }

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

        public String getHero_id() {
            return hero_id;
        }

        public void setHero_id(String hero_id) {
            this.hero_id = hero_id;
        }

        public String getSkill_explain() {
            return skill_explain;
        }

        public void setSkill_explain(String skill_explain) {
            this.skill_explain = skill_explain;
        }

        public String getLevelUp_explain() {
            return levelUp_explain;
        }

        public void setLevelUp_explain(String levelUp_explain) {
            this.levelUp_explain = levelUp_explain;
        }
    }
}
