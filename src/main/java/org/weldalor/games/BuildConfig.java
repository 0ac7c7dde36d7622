package org.weldalor.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "example.prolibertategames.dev";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "1.4.1002-dev";
  public static final int VERSION_CODE = 1002;
  public static final boolean DEV_BUILD = true;
  public static final boolean OTA_ENABLED = true;
}
