package com.selteza.ts.arogyalakshmi;

/**
 * 自动生成的包含应用构建信息的类
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.selteza.ts.arogyalakshmi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.2";

}
