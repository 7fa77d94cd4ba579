package com.elteria.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class LibBuildConfig {
  /**
   * Generated build constants of the library module, separate from the host application's own
   * BuildConfig.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elteria.lib";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name, use R.class.getPackage().getName() instead.
   */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.elteria.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.2";
}
