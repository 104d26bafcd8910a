package com.evvenix.module.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's safety check once the phone code is right (the log-off's second step): each item
 * checked and its result.
 */
public class AccountSafeBean implements Serializable {
    private List<SafeItem> list;

    public List<SafeItem> getList() {
        return list;
    }

    public void setList(List<SafeItem> list) {
        this.list = list;
    }

    public static class SafeItem implements Serializable {
        private String desc;
        private String status;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
