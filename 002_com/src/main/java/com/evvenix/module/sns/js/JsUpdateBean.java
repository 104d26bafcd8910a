package com.evvenix.module.sns.js;

/**
 * A JS file the server publishes (js.version): where it is downloaded from, its version and the MD5
 * of its bytes salted with the key the app checks it with.
 */
public class JsUpdateBean {
    private String src;
    private String version;
    private String md5;

    public String getSrc() {
        return src;
    }

    public String getVersion() {
        return version;
    }

    public String getMd5() {
        return md5;
    }
}
