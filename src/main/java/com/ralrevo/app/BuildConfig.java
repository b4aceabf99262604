package com.ralrevo.app;

public final class BuildConfig {
    public static final Boolean IsRelease = true;
    public static final String APPLICATION_ID = "com.torvarex.yuandian5g.app";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "appfactory";
    public static final int VERSION_CODE = 300;
    public static final String VERSION_NAME = "1.0.0.2";
    public static final String BUILD_TYPE = "release";
}
