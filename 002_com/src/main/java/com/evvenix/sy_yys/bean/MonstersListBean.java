/*
 * Holds the parsed monster table that GameParser.getMonstersjson reads and unwraps into a list.
 * Each MonstersBean carries four text fields with plain getters and setters.
 */
package com.evvenix.sy_yys.bean;

import java.util.List;

public class MonstersListBean {
    /**
     * The list is null until it is set, and getData returns it without copying it.
     */
    private List<MonstersBean>data;

    public List<MonstersBean> getData() {
        return data;
    }

    public void setData(List<MonstersBean> data) {
        this.data = data;
    }

    public static class MonstersBean{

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
