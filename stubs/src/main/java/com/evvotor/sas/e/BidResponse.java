package com.evvotor.sas.e;

import org.json.JSONObject;

/**
 * Stand-in for the "sas" ad-exchange SDK's bid reply: only its no-bid reason ("nbr", 0 for a bid)
 * is read.
 */
public class BidResponse {

    private int nbr;

    public static BidResponse parse(JSONObject json) {
        BidResponse response = new BidResponse();
        response.nbr = json.optInt("nbr");
        return response;
    }

    public int getNbr() {
        return nbr;
    }
}
