package com.evvotor.sas.e;

/**
 * Stand-in for the "sas" ad-exchange SDK's request context: the position that the URL macros
 * (util.RequestBuilder) fill in.
 */
public class ResponseCallback {

    private double lat;
    private double lon;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return "lat=" + lat + ", lon=" + lon;
    }
}
