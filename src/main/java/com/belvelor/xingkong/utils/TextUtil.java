/*
 * Negates TextUtils.isEmpty, so null and empty text both give false.
 */
package com.belvelor.xingkong.utils;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}
