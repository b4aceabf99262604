package com.torvarex.yuandian5g.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.torvarex.yuandian5g.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 61103;
    public static final String VERSION_NAME = "5.3.9";
    public static final String OAK = "YOUR_APP_KEY";
}
