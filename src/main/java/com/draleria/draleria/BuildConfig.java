package com.draleria.draleria;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.draleria.draleria.learnheb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "learnheb";
  public static final int VERSION_CODE = 20250526;
  public static final String VERSION_NAME = "20250526-learnheb";
  public static final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
}
