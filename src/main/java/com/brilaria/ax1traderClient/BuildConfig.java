package com.brilaria.ax1traderClient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brilaria.reymounttrader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "traderReymount";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.0.1.19";
}
