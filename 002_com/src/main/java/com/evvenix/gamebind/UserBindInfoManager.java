package com.evvenix.gamebind;

/** The signed-in user's game binding (user.getgamebindinfo), kept for the session; a sign-out drops it. */
public class UserBindInfoManager {
    private static String sBindInfo;

    public static void resetBindInfo() {
        sBindInfo = null;
    }
}
