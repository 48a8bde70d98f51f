package com.meizu.flyme.weather.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * @return true when both are null or both hold the same text
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
