/*
 * Builds the absolute path of a named subdirectory inside the app's external files area, without
 * creating the directory.
 */
package com.meizu.advertise.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AdFilePathManager {

    public static final String DIR_MzAdLog = "MzAdLog";

    public static String getExternalDirPath(Context context, String dirName) {
        return getExternalDirPathInner(context, dirName);
    }

    private static String getExternalDirPathInner(Context context, String dirName) {
        // If getExternalFilesDir returns null because external storage is unavailable, the File
        // constructor uses dirName alone, so the path resolves against the process working
        // directory.
        return new File(context.getExternalFilesDir(null), dirName).getAbsolutePath();
    }

    /**
     * Builds the same location by string concatenation under the external storage root, ending
     * with a trailing slash.
     */
    private static String getExternalDirPathLegacy(Context context, String dirName) {
        String packageName = context.getPackageName();
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "/" + dirName + "/";
    }
}
