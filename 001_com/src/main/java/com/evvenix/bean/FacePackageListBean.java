package com.evvenix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji face packages: the built-in default one and those downloaded, each named by the MD5
 * of its package (pkg_md5); a VIP package's faces are for VIP users.
 */
public class FacePackageListBean extends BaseBean {
    private List<FacePackageItemBean> data = new ArrayList<FacePackageItemBean>();

    public List<FacePackageItemBean> getData() {
        return data;
    }

    public void setData(List<FacePackageItemBean> data) {
        this.data = data;
    }

    public static class FacePackageItemBean {
        private String pkg_md5;
        private String name;
        private boolean is_default;
        private String is_vip;
        /** Where a downloaded package's zip is fetched from. */
        private String url;

        public String getPkg_md5() {
            return pkg_md5;
        }

        public void setPkg_md5(String pkg_md5) {
            this.pkg_md5 = pkg_md5;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isDefault() {
            return is_default;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
