/*
 * Holds the parsed hero skill JSON: a wrapper whose data list has one HeroSkillBean per skill,
 * each a set of text fields with plain getters and setters. GameParser.getHeroSkilljson returns
 * the whole wrapper, so callers reach the list through getData.
 */
package com.evvenix.yys.plug.bean;

import java.util.List;

public class HeroSkillListBean {

    /**
     * Null until setData is called or a parser fills it.
     */
    private List<HeroSkillBean> data;

    public List<HeroSkillBean> getData() {
        return data;
    }

    public void setData(List<HeroSkillBean> data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer instance; unlike the hero info beans it
     * doesn't implement Serializable, so it can't be passed as a Serializable Intent extra.
     */
    public static class HeroSkillBean {

        private String id;
        private String name;
        private String pic_url_ossdata;
        private String hero_id;
        private String skill_explain;
        private String levelUp_explain;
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
