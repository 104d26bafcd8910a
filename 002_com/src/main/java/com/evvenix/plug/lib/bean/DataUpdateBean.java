package com.evvenix.plug.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's update answer: how the update is pushed (plugPushWay "1": the user is asked, "2":
 * downloaded and installed without asking), its text, the data package (needUpdate "1" when the
 * server has a newer one than the app's) and the plugs to fetch, each with its address and size.
 */
public class DataUpdateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String plugPushWay;
        private String plugUpdateContent;
        private DatapkgDataBean datapkgData;
        private List<PlugBean> plug = new ArrayList<PlugBean>();

        public String getPlugPushWay() {
            return plugPushWay;
        }

        public void setPlugPushWay(String plugPushWay) {
            this.plugPushWay = plugPushWay;
        }

        public String getPlugUpdateContent() {
            return plugUpdateContent;
        }

        public void setPlugUpdateContent(String plugUpdateContent) {
            this.plugUpdateContent = plugUpdateContent;
        }

        public DatapkgDataBean getDatapkgData() {
            return datapkgData;
        }

        public void setDatapkgData(DatapkgDataBean datapkgData) {
            this.datapkgData = datapkgData;
        }

        public List<PlugBean> getPlug() {
            return plug;
        }

        public void setPlug(List<PlugBean> plug) {
            this.plug = plug;
        }
    }

    public static class DatapkgDataBean {
        private String needUpdate;
        private String version;
        private String url;
        private long size;

        public String getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(String needUpdate) {
            this.needUpdate = needUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    public static class PlugBean {
        private String url;
        private long size;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
