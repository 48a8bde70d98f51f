/*
 * Sends messages to logcat at debug, warning, error or info level. Only the two writeLogFile
 * methods also reach the file, one with the tag and message and the other with a throwable's stack
 * trace. All file writes go through appendToFile.
 */
package com.meizu.flyme.weather.common;

import android.content.Context;
import android.util.Log;

import com.meizu.flyme.base.AppModule;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log helpers of the weather app. writeLogFile also appends the line, with its time, to
 * weather_log.txt in the app's files directory.
 */
public class LogHelper {

    private static final String LOG_FILE_NAME = "weather_log.txt";

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logForTest(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void writeLogFile(String tag, String msg) {
        Log.i(tag, msg);
        appendToFile(tag + ": " + msg);
    }

    public static void writeLogFile(Throwable e) {
        Log.e("LogHelper", "writeLogFile", e);
        appendToFile(Log.getStackTraceString(e));
    }

    /**
     * synchronized so that lines from different threads never interleave in the file. With no app
     * context, the line is dropped and stays only in logcat.
     */
    private static synchronized void appendToFile(String line) {
        Context context = AppModule.provideAppContext();
        if (context == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Opens the file in append mode and closes the writer on every call; a failed open is
        // logged instead of thrown, so an I/O failure does not reach the caller.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), LOG_FILE_NAME), true))) {
            writer.println(time + " " + line);
        } catch (IOException e) {
            Log.w("LogHelper", "write log file failed", e);
        }
    }
}
