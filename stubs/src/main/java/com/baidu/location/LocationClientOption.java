package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options (the SDK is not served): it holds what
 * it is given.
 */
public class LocationClientOption {

    private String prodName;
    private boolean openGps;
    private int priority;
    private String addrType;
    private boolean cacheDisabled;

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }
}
