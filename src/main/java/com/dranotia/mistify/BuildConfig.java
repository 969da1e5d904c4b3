package com.dranotia.mistify;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dranotia.mistify";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 310;

  public static final String VERSION_NAME = "1.6.40";
}
