/*
 * Triggers a code-coverage report by reflectively calling a static report method on a delegate
 * class resolved through the ad SDK's class loader. A local routine can instead append JaCoCo
 * execution data to a file in the app's external files directory. Failures are handed to
 * AdManager.handleException or logged rather than propagated.
 */
package com.meizu.advertise.utils;

import android.util.Log;

import com.meizu.advertise.api.AdManager;
import com.meizu.reflect.Reflect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class JacocoUtils {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String FILE_NAME = "com.meizu.advertise.9.7.1.ec";
    private static final String TAG = "JacocoUtils";
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.utils.JacocoUtils";

    public static void report() {
        pluginReport();
    }

    private static void pluginReport() {
        try {
            // The target is static, so invoke receives null. The class must be loadable from
            // AdManager.getClassLoader(), or the lookup throws and is caught below.
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("report").invoke(null);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    private static void generateCoverageReport() {
        OutputStream out = null;
        try {
            File file = new File(AdManager.getContext().getExternalFilesDir(null), FILE_NAME);
            // Append mode, so repeated dumps accumulate in the same file instead of overwriting
            // earlier data.
            out = new FileOutputStream(file, true);

            Object rt = Reflect.from("org.jacoco.agent.rt.RT").method("getAgent").invoke(null);

            // Passing false asks the agent not to reset its counters, so a later dump still
            // includes hits that were already written.
            byte[] data = (byte[]) Reflect.from(rt).method("getExecutionData", boolean.class).invoke(rt, false);
            out.write(data);
            out.flush();

            Log.d(TAG, "generate coverage report success: fileName = " + FILE_NAME);
        } catch (Exception e) {
            Log.e(TAG, "generate coverage report failed: fileName = " + FILE_NAME, e);
        } finally {
            // The stream is closed on both success and failure, and a close error is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
