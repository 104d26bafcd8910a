package com.evvenix.viewtemplet.bean;

import java.util.ArrayList;

/**
 * Local data of AGridViewFour: {data:[{id,name,pic}]}.
 */
public class AGridViewFourBean {
    private ArrayList<AGridViewFourItem> data;

    public ArrayList<AGridViewFourItem> getData() {
        return data;
    }

    public void setData(ArrayList<AGridViewFourItem> data) {
        this.data = data;
    }

    public static class AGridViewFourItem {
        private String id;
        private String name;
        private String pic;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
