package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK is not served). The stand-in takes no fix,
 * so it never makes one.
 */
public class BDLocation {

    private double altitude;
    private double latitude;
    private double longitude;
    private String city;
    private float radius;
    private int locType;

    public double getAltitude() {
        return altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
