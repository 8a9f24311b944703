package com.valbetor.android.valbetor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.sec.app";
  public static final String BUILD_TYPE = "release";
  public static final Boolean isFindLib = true;
  public static final Boolean isNewsLib = true;
  public static final Boolean isOaLib = true;
  public static final Boolean isQuoLib = true;
  public static final Boolean isTradeLib = true;
  public static final Boolean isUserLib = true;
  public static final int GUIDE_VERSION = 1;
  public static final String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://app-server.example");
  public static final String SOCKET_SERVER = com.valbetor.common.http.ServerSetting.host("app-server.example");
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.7";
}
