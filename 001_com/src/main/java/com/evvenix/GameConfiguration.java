package com.evvenix;

/**
 * Which apis live on a per-game host ("<game>." before the api host). This app serves every api from
 * the base URLs of URLHelper.
 */
public class GameConfiguration {

    public static boolean isGameApi(String api) {
        return false;
    }
}
