/*
 * Holds one constant, a package name string, for other code to reference.
 */
package com.meizu.statsapp.v3.lib.plugin.constant;

public class DataServiceConfig {

    public static final String PACKAGE_NAME = "com.meizu.wearable.dataservice";
}
