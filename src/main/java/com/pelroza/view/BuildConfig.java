package com.pelroza.view;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelroza.view";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taku";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
  public static final String AD_PLATFORM = "taku";
  public static final String API_BASE_URL = "https://api.example/api/";
  public static final String H5_API_URL = "https://sdk-api.example/prod-api";
  public static final String H5_ONLINE_URL = "https://sdk-web.example/#/";
}
