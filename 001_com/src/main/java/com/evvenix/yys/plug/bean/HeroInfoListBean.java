/*
 * Holds the parsed hero JSON that GameParser.getHeroInfojson reads from
 * guide/tblheros/total/total.json: an outer wrapper with one list, and a nested bean per hero
 * whose every field is a String with a plain getter and setter. Both classes implement
 * Serializable, so a hero list or a single hero can be put into an Intent or Bundle. No field is
 * checked or converted, so numbers, flags and ids stay as the text they were parsed from.
 */
package com.evvenix.yys.plug.bean;

import java.io.Serializable;
import java.util.List;

public class HeroInfoListBean implements Serializable {

    /**
     * Null until setData is called or a parser fills it; GameParser.getHeroInfojson passes getData
     * straight through, so its caller can get null rather than an empty list. Serializing the
     * wrapper works only if the stored list object is itself serializable, such as an ArrayList,
     * because List is only an interface.
     */
    private List<HeroInfoBean> data;

    public void setData(List<HeroInfoBean> data) {
        this.data = data;
    }

    public List<HeroInfoBean> getData() {
        return data;
    }

    /**
     * Static, so a parser can create it without an outer instance; all its fields are Strings,
     * which are Serializable, so a whole hero serializes with no extra handling.
     */
    public static class HeroInfoBean implements Serializable{

        private String id;
        private String name;
        private String pic_url_small_ossdata;
        private String pic_url_big_ossdata;
        /**
         * Kept as text, so any ordering by rank must parse or map the string first, since
         * comparing strings puts "10" before "9".
         */
        private String rank;
        private String hero_type;
        /**
         * Text rather than boolean, so a check on it must compare against whatever string the data
         * uses.
         */
        private String is_new;
        private String alias;
        /**
         * These id fields are text as well, so matching them against ids in other beans needs
         * equals, not ==.
         */
        private String mitama_collocation_id;
        private String battle_collocation_hero_id;
        private String battle_schemes_explain;
        private String awakening_materials;
        private String before_awakening_attribute;
        private String after_awakening_attribute;
        private String awakening_explain;
        /**
         * Three fixed pairs of unlock text and content; there is no list, so a fourth pair would
         * need new fields and accessors.
         */
        private String biographys_unlockInfo_1;
        private String biographys_content_1;
        private String biographys_unlockInfo_2;
        private String biographys_content_2;
        private String biographys_unlockInfo_3;
        private String biographys_content_3;
        /**
         * Each is held as one string; nothing in this class splits or checks it.
         */
        private String skill_id;
        private String skin_id;
        private String hero_explain;

        /**
         * The accessors don't follow field order: hero_explain's pair comes first and skin_id's
         * comes before skill_id's, so search by name when editing.
         */
        public String getHero_explain() {
            return hero_explain;
        }

        public void setHero_explain(String hero_explain) {
            this.hero_explain = hero_explain;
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

        public String getPic_url_small_ossdata() {
            return pic_url_small_ossdata;
        }

        public void setPic_url_small_ossdata(String pic_url_small_ossdata) {
            this.pic_url_small_ossdata = pic_url_small_ossdata;
        }

        public String getPic_url_big_ossdata() {
            return pic_url_big_ossdata;
        }

        public void setPic_url_big_ossdata(String pic_url_big_ossdata) {
            this.pic_url_big_ossdata = pic_url_big_ossdata;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getHero_type() {
            return hero_type;
        }

        public void setHero_type(String hero_type) {
            this.hero_type = hero_type;
        }

        /**
         * Returns the stored text as is, or null if it was never set.
         */
        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getMitama_collocation_id() {
            return mitama_collocation_id;
        }

        public void setMitama_collocation_id(String mitama_collocation_id) {
            this.mitama_collocation_id = mitama_collocation_id;
        }

        public String getBattle_collocation_hero_id() {
            return battle_collocation_hero_id;
        }

        public void setBattle_collocation_hero_id(String battle_collocation_hero_id) {
            this.battle_collocation_hero_id = battle_collocation_hero_id;
        }

        public String getBattle_schemes_explain() {
            return battle_schemes_explain;
        }

        public void setBattle_schemes_explain(String battle_schemes_explain) {
            this.battle_schemes_explain = battle_schemes_explain;
        }

        public String getAwakening_materials() {
            return awakening_materials;
        }

        public void setAwakening_materials(String awakening_materials) {
            this.awakening_materials = awakening_materials;
        }

        public String getBefore_awakening_attribute() {
            return before_awakening_attribute;
        }

        public void setBefore_awakening_attribute(String before_awakening_attribute) {
            this.before_awakening_attribute = before_awakening_attribute;
        }

        public String getAfter_awakening_attribute() {
            return after_awakening_attribute;
        }

        public void setAfter_awakening_attribute(String after_awakening_attribute) {
            this.after_awakening_attribute = after_awakening_attribute;
        }

        public String getAwakening_explain() {
            return awakening_explain;
        }

        public void setAwakening_explain(String awakening_explain) {
            this.awakening_explain = awakening_explain;
        }

        /**
         * The numeric suffix in each accessor must match its field, because nothing else ties pair
         * 1's unlock text to pair 1's content.
         */
        public String getBiographys_unlockInfo_1() {
            return biographys_unlockInfo_1;
        }

        public void setBiographys_unlockInfo_1(String biographys_unlockInfo_1) {
            this.biographys_unlockInfo_1 = biographys_unlockInfo_1;
        }

        public String getBiographys_content_1() {
            return biographys_content_1;
        }

        public void setBiographys_content_1(String biographys_content_1) {
            this.biographys_content_1 = biographys_content_1;
        }

        public String getBiographys_unlockInfo_2() {
            return biographys_unlockInfo_2;
        }

        public void setBiographys_unlockInfo_2(String biographys_unlockInfo_2) {
            this.biographys_unlockInfo_2 = biographys_unlockInfo_2;
        }

        public String getBiographys_content_2() {
            return biographys_content_2;
        }

        public void setBiographys_content_2(String biographys_content_2) {
            this.biographys_content_2 = biographys_content_2;
        }

        public String getBiographys_unlockInfo_3() {
            return biographys_unlockInfo_3;
        }

        public void setBiographys_unlockInfo_3(String biographys_unlockInfo_3) {
            this.biographys_unlockInfo_3 = biographys_unlockInfo_3;
        }

        public String getBiographys_content_3() {
            return biographys_content_3;
        }

        public void setBiographys_content_3(String biographys_content_3) {
            this.biographys_content_3 = biographys_content_3;
        }

        public String getSkin_id() {
            return skin_id;
        }

        public void setSkin_id(String skin_id) {
            this.skin_id = skin_id;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }
    }
}
