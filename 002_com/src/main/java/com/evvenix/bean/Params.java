package com.evvenix.bean;

import java.io.Serializable;

/**
 * What a confirmation dialog (SimpleDialogFragment) hands back with its buttons to the screen that
 * asked: two ints (a row, and a row within it).
 */
public class Params implements Serializable {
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
