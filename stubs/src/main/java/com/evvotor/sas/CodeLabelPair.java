package com.evvotor.sas;

/**
 * Stand-in for the "sas" ad-exchange SDK's error code with its label (reported with a device
 * login).
 */
public class CodeLabelPair {

    public final int code;
    public final String label;

    public CodeLabelPair(int code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public String toString() {
        return code + ":" + label;
    }
}
