package com.evvotor.sas.e;

/**
 * Stand-in for the "sas" ad-exchange SDK's device-login reply (filled by util.JsonMapper).
 */
public class DevLogResponse {

    private String domain;
    private String entry;
    private String dentry;
    private int interval;
    private Integer logLevel;

    public String getDomain() {
        return domain;
    }

    public String getEntry() {
        return entry;
    }

    public String getDentry() {
        return dentry;
    }

    public int getInterval() {
        return interval;
    }

    public Integer getLogLevel() {
        return logLevel;
    }
}
