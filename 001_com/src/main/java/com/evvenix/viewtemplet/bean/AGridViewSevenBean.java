package com.evvenix.viewtemplet.bean;

import java.util.ArrayList;

/**
 * Local data of AGridViewSeven: {data:[{id,name,pic}]}.
 */
public class AGridViewSevenBean {
    private ArrayList<AGridViewSevenMasterBean> data;

    public ArrayList<AGridViewSevenMasterBean> getData() {
        return data;
    }

    public void setData(ArrayList<AGridViewSevenMasterBean> data) {
        this.data = data;
    }

    public static class AGridViewSevenMasterBean {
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
