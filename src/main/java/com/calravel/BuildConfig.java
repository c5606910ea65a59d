package com.calravel;

public final class BuildConfig {
  // Field from build type: release
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calravel.pra.prairie";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "exampleStation";
  public static final int VERSION_CODE = 303;
  public static final String VERSION_NAME = "4.4.63";
}
