package cn.belretra.soc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  // Field from product flavor: aab
  public static final String FLAVOR = "aab";
  public static final int VERSION_CODE = 1295;
  public static final String VERSION_NAME = "0.5.15";
  // Field from build type: release
  public static final String BUILD_TYPE = "release";
  public static final int API_ID = 404;
  public static final String APPLICATION_ID = "com.zentelio.ashcraft.google";
}
