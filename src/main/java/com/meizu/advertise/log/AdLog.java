/*
 * Writes host-side log messages to logcat when the AdLog-Host tag is loggable at that level, and
 * also to a file by queuing one task per message on a background executor. The file logger is
 * created lazily on first use, from the executor, under an external directory named MzAdLog. If
 * that directory cannot be created, file logging is switched off for the rest of the process.
 */
package com.meizu.advertise.log;

import android.content.Context;
import android.util.Log;

import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.utils.AdFilePathManager;
import com.meizu.advertise.utils.ThreadUtils;
import com.meizu.logger.FileLogger;

import java.io.File;
import java.util.concurrent.Executor;

public class AdLog {
    private static final String LEVEL_D = "D";
    private static final String LEVEL_W = "W";
    private static final String LEVEL_E = "E";

    private static final String TAG = "AdLog-Host";

    /**
     * Cleared only by getFileLogger when the log directory cannot be made; once it is false,
     * writeLog queues nothing.
     */
    private static boolean sFileLogEnable = true;

    private static FileLogger sFileLogger;
    /**
     * File writes run on this executor, so the calling thread does not perform the file write
     * itself.
     */
    private static Executor sExecutor = ThreadUtils.newExecutor(1, 10);

    public static int d(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
        return writeLog(LEVEL_D, msg, null);
    }

    public static int w(String msg) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, msg);
        }
        return writeLog(LEVEL_W, msg, null);
    }

    public static int e(String msg) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, msg);
        }
        return writeLog(LEVEL_E, msg, null);
    }

    public static int e(String msg, Throwable tr) {
        // In debug mode the full stack trace goes to logcat. Otherwise only the message and the
        // throwable's message text are logged there, though the file log still receives the
        // throwable itself.
        if (AdManager.isDebug()) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, msg, tr);
            }
        } else {
            if (Log.isLoggable(TAG, Log.ERROR)) Log.e(TAG, msg + ": " + tr.getMessage());
        }
        return writeLog(LEVEL_E, msg, tr);
    }

    /**
     * Always returns 0, so the int results of d, w and e carry no information.
     */
    private static int writeLog(String level, String msg, Throwable tr) {
        if (!sFileLogEnable) return 0;
        logFile(level, msg, tr);
        return 0;
    }

    private static void logFile(String level, String msg, Throwable tr) {
        FileLogRunnable runnable = new FileLogRunnable(level, msg, tr);
        sExecutor.execute(runnable);
    }

    private static class FileLogRunnable implements Runnable {
        private String mLevel;
        private String mMsg;
        private Throwable mThrowable;

        FileLogRunnable(String level, String msg, Throwable tr) {
            mLevel = level;
            mMsg = msg;
            mThrowable = tr;
        }

        @Override
        public void run() {
            FileLogger fileLog = getFileLogger();

            if (fileLog != null) {
                // A level other than D, W or E writes nothing.
                if (LEVEL_D.equals(mLevel)) {
                    fileLog.d(TAG, mMsg);
                } else if (LEVEL_W.equals(mLevel)) {
                    fileLog.w(TAG, mMsg);
                } else if (LEVEL_E.equals(mLevel)) {
                    if (mThrowable == null) {
                        fileLog.e(TAG, mMsg);
                    } else {
                        fileLog.e(TAG, mMsg, mThrowable);
                    }
                }
            }
        }

    }

    private static FileLogger getFileLogger() {
        if (sFileLogger == null) {
            Context context = AdManager.getContext();
            // A missing context returns null without disabling file logging or caching anything,
            // so a later message retries the creation.
            if (context == null) return null;

            String logRootPath = AdFilePathManager.getExternalDirPath(context, "MzAdLog");
            File logRoot = new File(logRootPath);
            if (!logRoot.exists() && !logRoot.mkdirs()) {
                sFileLogEnable = false;
                return null;
            }

            File tmpFile = new File(logRoot, TAG);
            sFileLogger = new FileLogger(tmpFile, context.getPackageName());
        }
        return sFileLogger;
    }
}
