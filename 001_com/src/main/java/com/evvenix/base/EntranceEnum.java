package com.evvenix.base;

/**
 * The screens that show template tiles.
 */
public enum EntranceEnum {
    NEWS, STRATEGY
}
