// Stand-in for the maker's UI library CommonUtils: reads a system property.
package com.meizu.common.util;

import java.lang.reflect.Method;

public class CommonUtils {

    /** The value of the system property, or "" when it is unset or cannot be read. */
    public static String getSystemProperties(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
