package com.evvenix.module.user.utils;

/**
 * Marker interface implemented by JSON entity classes.
 */
public interface NoMix {
}
