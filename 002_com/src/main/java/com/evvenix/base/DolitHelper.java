package com.evvenix.base;

/**
 * The video-site parser, registered in AppEngine.
 */
public abstract class DolitHelper {
}
