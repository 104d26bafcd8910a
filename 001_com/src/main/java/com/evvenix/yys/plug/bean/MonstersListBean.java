/*
 * Holds the parsed monster JSON: a wrapper whose data list has one MonstersBean per monster, with
 * id, name, clue and map text that MonsterAdapter shows row by row.
 */
package com.evvenix.yys.plug.bean;

import java.util.List;

public class MonstersListBean {


    private List<MonstersBean> data;

    public List<MonstersBean> getData() {
        return data;
    }

    public void setData(List<MonstersBean> data) {
        this.data = data;
    }

    /**
     * MonsterAdapter hides the name, clue or map part of a row when the matching value here is
     * null or empty.
     */
    public static class MonstersBean {

        private String id;
        private String name;
        private String clue_info;
        private String map_info;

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

        public String getClue_info() {
            return clue_info;
        }

        public void setClue_info(String clue_info) {
            this.clue_info = clue_info;
        }

        public String getMap_info() {
            return map_info;
        }

        public void setMap_info(String map_info) {
            this.map_info = map_info;
        }
    }
}
