package com.meizu.reflect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean isInternational = false;
    public final static boolean isChinaMobile = false;
    public final static boolean isChinaUnicom = false;
    public final static boolean isChinaTelecom = false;
    public final static String CARRIER = null;
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meizu.reflect";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1000000;
    public static final String VERSION_NAME = "1.0.0";
}
