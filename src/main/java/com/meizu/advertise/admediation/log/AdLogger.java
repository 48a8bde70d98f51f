/*
 * Logs mediation messages in two ways: immediately to logcat when the tag's level is loggable, and
 * asynchronously to a file by queuing a LogTask on a shared executor. The file logger is created
 * lazily by the first task that runs with an app context, under the app's external files
 * directory. If that directory cannot be created, enabled is cleared and later calls stop queuing
 * file writes, while logcat output continues. Every public method returns 0.
 */
package com.meizu.advertise.admediation.log;

import android.content.Context;
import android.util.Log;

import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.utils.ThreadUtils;
import com.meizu.logger.FileLogger;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * 广告日志记录
 */
public final class AdLogger {

    private static Executor executor = ThreadUtils.newExecutor(1, 10);

    /**
     * Cleared only by LogTask when the log directory cannot be created; nothing here sets it back
     * to true.
     */
    private static boolean enabled = true;

    /**
     * Created on the executor by the first LogTask that finds a context, then shared by all later
     * tasks.
     */
    private static FileLogger fileLogger = null;

    static final class LogTask implements Runnable {

        private String level;

        private String message;
        private Throwable throwable;

        LogTask(String level, String message, Throwable throwable) {
            this.level = level;
            this.message = message;
            this.throwable = throwable;
        }

        @Override
        public final void run() {
            // Local copy, so a single read decides whether initialization is needed.
            FileLogger fl = fileLogger;
            if (fl == null) {
                final Context context = AdManager.getContext();
                // Without a context nothing is created and this message is dropped; the next task
                // tries again.
                if (context != null) {
                    final String pkgName = context.getPackageName();
                    final File dir = new File(context.getExternalFilesDir(null), "MzAdLog");
                    final String filePath = dir.getAbsolutePath();
                    File logDir = new File(filePath);
                    if (!logDir.exists() && !logDir.mkdirs()) {
                        // This task's message is lost too, since fl stays null.
                        enabled = false;
                    } else {
                        final File file = new File(logDir, "AdLog-Mediation");
                        fileLogger = new FileLogger(file, pkgName);
                        fl = fileLogger;
                    }
                }
            }
            if (fl != null) {
                // Only "D", "W" and "E" are written; any other level is ignored.
                if ("D".equals(level)) {
                    fl.d("AdLog-Mediation", message);
                } else if ("W".equals(level)) {
                    fl.w("AdLog-Mediation", message);
                } else if ("E".equals(level)) {
                    if (throwable == null) {
                        fl.e("AdLog-Mediation", message);
                    } else {
                        fl.e("AdLog-Mediation", message, throwable);
                    }
                }
            }
        }
    }

    private static void enqueue(String level, String msg, Throwable tr) {
        Runnable task = new LogTask(level, msg, tr);
        executor.execute(task);
    }

    public static int debug(String content) {
        if (Log.isLoggable("AdLog-Mediation", Log.DEBUG)) {
            Log.d("AdLog-Mediation", content);
        }
        if (!enabled) {
            return 0;
        }
        enqueue("D", content, null);
        return 0;
    }

    public static int warn(String content) {
        if (Log.isLoggable("AdLog-Mediation", Log.WARN)) {
            Log.w("AdLog-Mediation", content);
        }
        if (!enabled) {
            return 0;
        }
        enqueue("W", content, null);
        return 0;
    }

    public static int error(String content) {
        if (Log.isLoggable("AdLog-Mediation", Log.ERROR)) {
            Log.e("AdLog-Mediation", content);
        }
        if (!enabled) {
            return 0;
        }
        enqueue("E", content, null);
        return 0;
    }

    public static int logError(String content, Throwable tr) {
        // In debug mode logcat gets the full stack trace; otherwise only the throwable's message
        // is appended to the text.
        if (AdManager.isDebug()) {
            if (Log.isLoggable("AdLog-Mediation", Log.ERROR)) {
                Log.e("AdLog-Mediation", content, tr);
            }
        } else {
            if (Log.isLoggable("AdLog-Mediation", Log.ERROR)) {
                Log.e("AdLog-Mediation", content + ": " + tr.getMessage());
            }
        }
        if (!enabled) {
            return 0;
        }
        enqueue("E", content, tr);
        return 0;
    }
}
