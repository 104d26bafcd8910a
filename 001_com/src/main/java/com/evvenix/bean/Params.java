package com.evvenix.bean;

/**
 * Two ints a dialog carries back to its listener (a row, and a row within it).
 */
public class Params {
    public int args1;
    public int args2;

    public Params(int args1) {
        this.args1 = args1;
    }

    public Params(int args1, int args2) {
        this.args1 = args1;
        this.args2 = args2;
    }
}
