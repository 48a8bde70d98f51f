/*
 * Keeps the application context in a static field so other code can reach it and its shared
 * preferences; init must run before either provider is called.
 */
package com.meizu.flyme.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class AppModule {
    private static Context sAppContext;

    public static void init(Application app) {
        sAppContext = app.getApplicationContext();
    }

    public static Context provideAppContext() {
        return sAppContext;
    }

    public static SharedPreferences provideSharedPreference(String key, int flag) {
        return sAppContext.getSharedPreferences(key, flag);
    }
}
