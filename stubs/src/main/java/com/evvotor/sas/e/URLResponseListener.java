package com.evvotor.sas.e;

import java.net.HttpURLConnection;

/**
 * Stand-in for the "sas" ad-exchange SDK's HTTP reply listener.
 */
public interface URLResponseListener {
    void onResponse(HttpURLConnection connection, String textReceived);
}
