package com.evvenix.entity;

/** A reply's data that says whether the call did what it asked. */
public class BooleanEntity {
    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
