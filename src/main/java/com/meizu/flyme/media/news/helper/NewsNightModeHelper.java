/*
 * Reads the global night-mode setting, and calls the platform's hidden actInMzNightMode methods on
 * views through reflection. It also watches that setting so that a change calls NewsFullManager's
 * cancelNgFeedBack. The Method objects and the single observer are kept in static fields shared by
 * all callers.
 */
package com.meizu.flyme.media.news.helper;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.media.news.lite.NewsFullManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewsNightModeHelper {
    private static final String TAG = "NewsNightModeHelper";

    public static final String SETTINGS_KEY_NIGHT_MODE = "flymelab_flyme_night_mode";

    private static Method sActInNightModeForView;
    private static Method sActInNightModeForViewGroup;
    private static ContentObserver mSettingsContentObserver;

    public static boolean isNightMode(Context context) {
        // Any stored value other than 1, or a missing setting (default 0), counts as day mode.
        return Settings.Global.getInt(context.getApplicationContext().getContentResolver(), SETTINGS_KEY_NIGHT_MODE, 0) == 1;
    }

    public static void actInNightModeForView(View view, int mDayNightMode) {
        try {
            // The lookup is cached only after it succeeds; while the method is missing, every call
            // retries the lookup and prints a stack trace.
            if (sActInNightModeForView == null) {
                sActInNightModeForView = View.class.getDeclaredMethod("actInMzNightMode", int.class);
            }

            sActInNightModeForView.invoke(view, mDayNightMode);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * view must really be a ViewGroup; otherwise invoke throws IllegalArgumentException, which
     * these catch clauses do not handle.
     */
    public static void actInNightModeForViewGroup(View view, int mDayNightMode, boolean bool) {
        try {
            if (sActInNightModeForViewGroup == null) {
                sActInNightModeForViewGroup = ViewGroup.class.getDeclaredMethod("actInMzNightMode", int.class, boolean.class);
            }

            sActInNightModeForViewGroup.invoke(view, mDayNightMode, bool);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void registerNightModeChangeReceiver(Context context) {
        // Unregistering first means repeated calls leave only the newest observer attached.
        unRegisterNightModeChangeReceiver(context);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and onChange is delivered on that thread.
        mSettingsContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                if (uri.equals(android.provider.Settings.Global.getUriFor(SETTINGS_KEY_NIGHT_MODE))) {
                    NewsLogHelper.d(TAG, "flyme_night_mode is changed");
                    NewsFullManager.getInstance().cancelNgFeedBack();
                }
            }
        };
        // The true argument also delivers changes for URIs below the setting's URI, which is why
        // onChange compares the URI before acting.
        context.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(SETTINGS_KEY_NIGHT_MODE), true, mSettingsContentObserver);
    }

    public static void unRegisterNightModeChangeReceiver(Context context) {
        // Does nothing when register was never called.
        if (mSettingsContentObserver != null) {
            context.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }
    }
}
