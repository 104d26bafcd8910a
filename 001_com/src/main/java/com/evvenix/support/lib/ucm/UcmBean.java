package com.evvenix.support.lib.ucm;

import java.util.HashMap;

/**
 * Reply of ucm.compareversion: the config version and its key/value map.
 */
public class UcmBean {
    private UcmDataBean data;

    public UcmDataBean getData() {
        return data;
    }

    public void setData(UcmDataBean data) {
        this.data = data;
    }

    public static class UcmDataBean {
        private String version;
        private HashMap<String, String> config;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public HashMap<String, String> getConfig() {
            return config;
        }

        public void setConfig(HashMap<String, String> config) {
            this.config = config;
        }
    }
}
