/*
 * Wraps android.util.Log so that every tag carries the LOG_TAG prefix and printf-style arguments
 * are formatted only when some are given. Debug and JSON output run only while DEBUG is true.
 * string() defers an expensive conversion until the log text is actually built.
 */
package com.meizu.flyme.media.news.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meizu.flyme.media.news.protocol.INewsFunction;

public class NewsLogHelper {
    public static final String LOG_TAG = "NewsLiteLogger";

    /**
     * Read once at class load, so changing the tag's log level later has no effect until the
     * process restarts.
     */
    public static final boolean DEBUG = Log.isLoggable(LOG_TAG, Log.VERBOSE);

    private static String format(String msg, Object... args) {
        // With no arguments the text is not run through String.format, so a literal '%' in msg is
        // safe; with arguments a bad format string throws.
        if (args.length == 0) {
            return msg;
        }
        return String.format(msg, args);
    }


    private static String toTag(String tag) {
        // For example "Feed" becomes "NewsLiteLogger-Feed", while null or "" gives the bare
        // prefix.
        return TextUtils.isEmpty(tag) ? LOG_TAG : LOG_TAG + '-' + tag;
    }

    public static void d(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.d(toTag(tag), format(msg, args));
        }
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(toTag(tag), format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        NewsLogHelper.e(null, tag, msg, args);
    }

    public static void e(Throwable e, String tag, String msg, Object... args) {
        if (e == null) {
            Log.e(toTag(tag), format(msg, args));
        } else {
            Log.e(toTag(tag), format(msg, args), e);
        }
    }

    public static void json(String tag, String msg, Object any) {
        if (DEBUG) {
            try {
                // A CharSequence is parsed first so that JSON text is pretty-printed as a
                // structure rather than quoted as one string; parse or serialize failures are
                // logged instead of thrown.
                Object obj = any instanceof CharSequence ? JSON.parse(any.toString()) : any;
                Log.d(toTag(tag), msg + ':' + JSON.toJSONString(obj, true));
            } catch (Exception e) {
                Log.e(toTag(tag), "json: error=" + e);
            }
        }
    }

    /**
     * The converter runs only when toString is called on the result, for instance by a %s in d();
     * when DEBUG is false, d() never formats, so the conversion never runs.
     */
    public static <T> Object string(@NonNull T obj, @NonNull INewsFunction<T, String> converter) {
        return new Stringer<>(obj, converter);
    }

    private static final class Stringer<T> {
        @NonNull
        private final T obj;
        @NonNull
        private final INewsFunction<T, String> converter;

        Stringer(@NonNull T obj, @NonNull INewsFunction<T, String> converter) {
            this.obj = obj;
            this.converter = converter;
        }

        @Override
        public String toString() {
            return converter.apply(obj);
        }
    }
}
