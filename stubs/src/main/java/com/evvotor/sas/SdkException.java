package com.evvotor.sas;

/**
 * Stand-in for the "sas" ad-exchange SDK's exception.
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
