// Stand-in for the maker's logging library's file logger: appends each line to the given file.
package com.meizu.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {
    private final File mFile;
    private final String mPackageName;

    public FileLogger(File file, String packageName) {
        mFile = file;
        mPackageName = packageName;
    }

    public void d(String tag, String msg) {
        write("D", tag, msg, null);
    }

    public void w(String tag, String msg) {
        write("W", tag, msg, null);
    }

    public void e(String tag, String msg) {
        write("E", tag, msg, null);
    }

    public void e(String tag, String msg, Throwable tr) {
        write("E", tag, msg, tr);
    }

    private synchronized void write(String level, String tag, String msg, Throwable tr) {
        File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(mFile, true))) {
            out.println(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + level + "/" + tag + " " + mPackageName + ": " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            Log.w(tag, "log file: " + e);
        }
    }
}
