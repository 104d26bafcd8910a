/*
 * Holds the hero records that GameParser.getHeroInfojson builds from the local file
 * guide/tblheros/total/total.json through GameApiClient.parseJsonObject. The outer class wraps the
 * list under data, and the nested class carries one hero per entry. Every field is a String, so
 * values that look numeric or flag-like, such as id, rank and is_new, arrive as text and callers
 * must convert them. Both classes implement Serializable, so the whole list can be written out as
 * one object graph as long as the List implementation is serializable too.
 */
package com.evvenix.yys.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A wrapper whose only state is the list; it adds no behaviour beyond get and set.
 */
public class HeroInfoListBean implements Serializable {

	/**
	 * Stays null when parsing leaves no data, and GameParser.getHeroInfojson then returns that
	 * null rather than its empty fallback list.
	 */
	private List<HeroInfoBean> data;
	
	public void setData(List<HeroInfoBean> data) {
		this.data = data;
	}
	
	/**
	 * Returns the stored list itself, so changes made by one caller are seen by every other holder
	 * of this bean, including the static cache in GameParser.
	 */
	public List<HeroInfoBean> getData() {
		return data;
	}
	
	/**
	 * One hero record; it must stay Serializable because serializing the outer bean serializes
	 * each element of the list.
	 */
	public static class HeroInfoBean implements Serializable{

		private String hero_explain;
		/**
		 * Held as a String, so comparisons by id are string comparisons, in which "7" and "07"
		 * differ.
		 */
		private String id;
		private String name;
		private String pic_url_small_ossdata;
		private String pic_url_big_ossdata;
		private String rank;
		private String hero_type;
		private String mitama_collocation_id;//魂
		private String alias;//别名
		/**
		 * A String rather than a boolean, so its exact text decides how callers read it.
		 */
		private String is_new;	//是否新
		private String battle_collocation_hero_id;	//上阵搭档
		private String battle_schemes_explain;	//编队搭配
		private String awakening_materials;	//觉醒材料
		private String before_awakening_attribute;	//觉醒前数值
		private String after_awakening_attribute;	//觉醒后数值
		private String awakening_explain;	//解析
		/**
		 * The three biography slots are flat numbered fields, so a fourth would need its own pair
		 * of fields and accessors.
		 */
		private String biographys_unlockInfo_1;  //解锁信息
		private String biographys_content_1;	//解锁信息内容
		private String biographys_unlockInfo_2;
		private String biographys_content_2;
		private String biographys_unlockInfo_3;
		private String biographys_content_3;
		/**
		 * skin_id and skill_id are kept as plain text with no parsing here; how they are split or
		 * matched is up to the code that reads them.
		 */
		private String skin_id;
		private String skill_id;


		/**
		 * Accessors only store and return values, with no checks, so any null left by parsing
		 * passes straight through.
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
