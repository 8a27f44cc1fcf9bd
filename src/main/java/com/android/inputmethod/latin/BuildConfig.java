package com.android.inputmethod.latin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenlator.easysindhi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "EasySindhi";
  public static final int VERSION_CODE = 3024;
  public static final String VERSION_NAME = "3.0.8";
}
