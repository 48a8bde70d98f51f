/*
 * Reads and writes typed values in one SharedPreferences file, named by NAME, through
 * NewsPreferencesHelper. Writes either batch on a caller's editor or commit at once. Reads fall
 * back to the caller's default whenever the text is missing or can't be parsed.
 */
package com.meizu.flyme.media.news.lite;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.flyme.media.news.helper.NewsPreferencesHelper;

/**
 * The SDK's own preferences file. Every value is written as its text, and read back parsed:
 * a boolean reads true from "true" or from a non-zero number, as the servers' hasMore flags are.
 */
final class NewsLitePreferences {
    private static final String NAME = "news_lite_sdk";

    private NewsLitePreferences() {
    }

    static SharedPreferences.Editor edit() {
        return NewsPreferencesHelper.edit(NAME);
    }

    /**
     * Does not commit, so callers can take edit(), write several keys and commit once. A null
     * value stores null, which SharedPreferences treats as removing the key.
     */
    static void writeString(String key, Object value, SharedPreferences.Editor editor) {
        editor.putString(key, value == null ? null : String.valueOf(value));
    }

    static void writeString(String key, Object value) {
        SharedPreferences.Editor editor = edit();
        writeString(key, value, editor);
        // commit writes synchronously before returning.
        editor.commit();
    }

    private static String read(String key) {
        return NewsPreferencesHelper.getSharedPreferences(NAME).getString(key, null);
    }

    static boolean readBoolean(String key, boolean defValue) {
        String value = read(key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        // Accepts true or false in any letter case. Other text is tried as a number, so "2" reads
        // true, "0" reads false and "yes" gives the default.
        if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
            return Boolean.parseBoolean(value);
        }
        try {
            return Integer.parseInt(value) != 0;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    static int readInt(String key, int defValue) {
        String value = read(key);
        try {
            // "12" reads 12. "1.5", "true" or a number beyond int range throw, and the default is
            // returned.
            return TextUtils.isEmpty(value) ? defValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
