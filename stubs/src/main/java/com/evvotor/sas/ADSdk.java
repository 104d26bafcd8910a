package com.evvotor.sas;

/**
 * Stand-in for the "sas" ad-exchange SDK's version holder.
 */
public class ADSdk {

    /** The stand-in's own version number: 0, it is no release of the SDK. */
    public static int getSdkVersion() {
        return 0;
    }
}
