/*
 * Converts any object to its string form, giving an empty string for null.
 */
package com.meizu.flyme.appcenter.appcentersdk.utils;

public class StringUtils {
    public StringUtils() {
    }

    public static final String formatTranslateString(Object arg) {
        return arg == null ? "" : String.valueOf(arg);
    }
}
