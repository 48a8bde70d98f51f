// Stand-in for the ad SDK's plugin manager. The ad plugin is a service that is not rebuilt: no
// plugin is installed, so every ad request ends in its no-ad/failure path.
package com.meizu.advertise.update;

import android.content.Context;
import android.util.Log;

public final class PluginManager {
    private static final String TAG = "PluginManager";

    private PluginManager() {
    }

    public static boolean isFirstInstalled(Context context, String versionName) {
        return false;
    }

    /** Installs nothing: the plugin package is not shipped. */
    public static PluginInfo install(Context context, InstallConfig config) {
        Log.d(TAG, "no plugin package to install: " + config.getAssetsName());
        return null;
    }

    public static ClassLoader getClassLoader(String packageName) throws Exception {
        throw new ClassNotFoundException("plugin not installed: " + packageName);
    }

    public static Context newContext(Context context, String packageName) throws Exception {
        throw new ClassNotFoundException("plugin not installed: " + packageName);
    }

    public static void handleException(Context context, Exception e, String packageName) {
        Log.w(TAG, packageName + ": " + e);
    }
}
