package com.evvenix.sy_yys;

/**
 * Holds the custom permission name strings declared for the com.evvenix.sy_yys package.
 */
public final class Manifest {
  public static final class permission {
    public static final String sy_yys = "getui.permission.GetuiService.com.evvenix.sy_yys";
    public static final String MIPUSH_RECEIVE = "com.evvenix.sy_yys.permission.MIPUSH_RECEIVE";
  }
}
