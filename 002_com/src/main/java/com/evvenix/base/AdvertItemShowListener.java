package com.evvenix.base;

/**
 * A list row of an ad came into view: the list reports the ad's show (requestId: the ad request it
 * came from, if any; pos: the ad's place among the list's rows).
 */
public interface AdvertItemShowListener {
    void reportItem(String requestId, int pos);
}
