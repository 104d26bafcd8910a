package com.evvotor.sas;

/**
 * Stand-in for the "sas" ad-exchange SDK's location holder. The stand-in takes no fix, so
 * location stays null and no position is made up.
 */
public class LocationHelper {

    public static Fix location;

    public static class Fix {

        private final double lat;
        private final double lon;

        public Fix(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
