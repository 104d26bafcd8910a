package com.evvenix;

/**
 * A parser of the app's bundled game data that caches what it read until resetAll.
 */
public abstract class BaseGameParser {

    /** Drops everything read, so the next call reads afresh. */
    public abstract void resetAll();
}
