/*
 * Wraps PackageManager queries about installed packages and APK files. Most methods return false,
 * 0, an empty string or null when the context is null or the package is not found, catching
 * NameNotFoundException instead of throwing. isNeedUpdateAndInstallApk compares the installed
 * version with the version read from an APK archive through getPackageInfo. isCanStartService
 * checks that a package is installed and that its installed version is high enough.
 */
package com.meizu.flyme.weather.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class AppInfoUtils {

    private static final String TAG = "AppInfoUtils";

    public static boolean mIsInternalTest = false;

    /**
     * Returns true for a package flagged as a system app or as an updated system app. A null
     * context, an empty package name or an unknown package gives false.
     */
    public static boolean isSystemApp(Context context, String appPackage) {
        if (context == null || StringUtils.isEmpty(appPackage)) {
            Log.d(TAG, "isSystemApp context is Null");
            return false;
        }
        ApplicationInfo appInfo = null;
        PackageManager resolver = context.getPackageManager();
        try {
            appInfo = resolver.getApplicationInfo(appPackage, 0);
            if (appInfo != null && (((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)))
                return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Holds the context's monitor while querying, the same lock isNeedUpdateAndInstallApk takes. A
     * package that is not installed yields false after its stack trace is printed.
     */
    public static boolean checkCurrentIsHaveInstallApk(Context context, String packageName) {
        if (context == null) {
            Log.d(TAG, "checkCurrentIsHaveInstallApk context is Null");
            return false;
        }
        synchronized (context) {
            PackageManager mPackageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = mPackageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Unlike checkCurrentIsHaveInstallApk, also matches packages that were uninstalled but kept
     * their data. It uses MATCH_UNINSTALLED_PACKAGES on API 24 and later, and
     * GET_UNINSTALLED_PACKAGES before that.
     */
    public static boolean checkIsHaveInstallApk(Context context, String packageName) {
        if (context == null) {
            Log.d(TAG, "checkIsHaveInstallApk context is Null");
            return false;
        }
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } else {
                packageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts at true, so a package that is not installed reports that an install is needed. When
     * it is installed, its version code is compared with the one read from the archive named by
     * localApkPackageName, which is 0 if the archive can't be parsed. Any difference, higher or
     * lower, gives true. Example: installed 12 and archive 15 give true; 15 and 15 give false.
     */
    public static boolean isNeedUpdateAndInstallApk(Context context, String localApkPackageName, String appPackage) {
        if (context == null) {
            Log.d(TAG, "isNeedUpdateAndInstallApk context is Null");
            return false;
        }
        boolean isNeedUpdate = true;
        if (checkCurrentIsHaveInstallApk(context, appPackage)) {
            synchronized (context) {
                PackageManager mPackageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = mPackageManager.getPackageInfo(appPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Reached only if the second lookup finds no package after the first did; this is
                // treated as nothing to update.
                if (packageInfo == null) {
                    isNeedUpdate = false;
                } else {
                    if (packageInfo.versionCode != getApkVersionCode(context, localApkPackageName)) {
                        isNeedUpdate = true;
                    } else {
                        isNeedUpdate = false;
                    }
                }
            }
        }
        return isNeedUpdate;
    }

    /**
     * Reads the version from an APK file on disk, not from an installed package. A null context or
     * an archive that can't be parsed returns 0.
     */
    public static int getApkVersionCode(Context context, String apkPath) {
        if (context != null) {
            PackageInfo info;
            if ((info = getPackageInfo(context, apkPath)) != null)
                return info.versionCode;
        }
        return 0;
    }


    /**
     * Overload that uses this app's own package name.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        return getVersionName(context, context.getPackageName());
    }

    /**
     * An unknown package and a null versionName both become an empty string, so this method never
     * returns null.
     */
    public static String getVersionName(Context context, String pkgName) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            if (pm != null) {
                PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                if (pi != null) {
                    versionName = pi.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName == null ? "" : versionName;
    }


    /**
     * An unknown package returns 0 instead of throwing.
     */
    public static int getVersionCode(Context context, String pkgName) {
        if (context == null) {
            return 0;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionCode : 0;
    }


    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        return getVersionCode(context, context.getPackageName());
    }


    /**
     * metaKey is passed as the package name. The result is that package's manifest meta-data
     * bundle, or null when the context is null, the package is unknown or it declares no
     * meta-data.
     */
    public static Bundle getMetaDataValue(Context context, String metaKey) {
        Bundle metaData = null;
        if (null != context) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(metaKey, PackageManager.GET_META_DATA);
                if (null != ai) {
                    metaData = ai.metaData;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "video onCreate NameNotFoundException: " + e);
            }
        }
        return metaData;
    }

    /**
     * Parses the APK file at apkPath with getPackageArchiveInfo. Any exception is caught, and the
     * result stays null, as it also does when the file can't be parsed.
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        if (context == null) {
            Log.d(TAG, "getPackageInfo context is Null");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;

        try {
            pkgInfo = pm.getPackageArchiveInfo(apkPath, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    /**
     * 获取 app 应用的名称
     * @return 应用名称
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = context.getPackageManager();
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch(PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) pm.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * Returns returnValue unchanged when it is false. When it is true, keeps it only if
     * targetPackage is installed and its version code is at least targerVersionCode. Example:
     * required 300 and installed 299 give false.
     */
    public static boolean isCanStartService(Context context, boolean returnValue, String targetPackage, int targerVersionCode) {
        if (returnValue) {
            // 判断视频插件是否存在或版本号是否匹配
            if (checkCurrentIsHaveInstallApk(context, targetPackage) &&
                    getVersionCode(context, targetPackage) >= targerVersionCode) {
                returnValue = true;
            } else {
                returnValue = false;
            }
        }
        return returnValue;
    }
}
