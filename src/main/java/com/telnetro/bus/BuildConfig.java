package com.telnetro.bus;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.wwgj.bus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavorWwbus";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.2.0304";
}
