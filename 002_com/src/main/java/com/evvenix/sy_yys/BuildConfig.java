package com.evvenix.sy_yys;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvenix.sy_yys";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 101008;
  public static final String VERSION_NAME = "1.1.8";
  public static final boolean IS_DEBUG_ENV = false;
  public static final boolean IS_OPEN_LOG = true;
  public static final boolean IS_OPEN_MOCK = false;
  public static final int URL_CONFIG = 2;
  public static final boolean LOG_DEBUG = false;
  public static final String MOCK_PROJECT_ID = "46";
}
