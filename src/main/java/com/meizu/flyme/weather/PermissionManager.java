/*
 * Holds one process-wide instance that stores the user's yes or no as a boolean in the
 * weather_permission preferences and passes each new answer to a listener list. The flow runs from
 * showPermissionDialog to a button click to setAllowPermission, which writes the flag and then
 * calls each listener on the caller's thread with the application context. The listener list is
 * the only shared mutable state, and every access to it locks on the list itself. The notification
 * helpers are static and keep their last seen value through CityWeatherSP instead.
 */
package com.meizu.flyme.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationManagerCompat;

import com.meizu.flyme.base.AppModule;
import com.meizu.flyme.weather.cityWeather.cache.CityWeatherSP;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps whether the user has allowed the app to run (asked once by showPermissionDialog) and tells
 * the registered listeners when that answer is given. Also reads the system notification permission.
 */
public class PermissionManager {

    private static final String SP_NAME = "weather_permission";
    private static final String KEY_ALLOW_PERMISSION = "allow_permission";

    public interface OnPermissionChangedListener {
        void onPermissionChanged(Context context, boolean isAllowed);
    }

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance; the second null check inside the lock stops two racing first calls from each
     * creating one.
     */
    private static volatile PermissionManager sInstance;

    private final List<OnPermissionChangedListener> mListeners = new ArrayList<>();

    public static PermissionManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PermissionManager.class) {
                if (sInstance == null) {
                    sInstance = new PermissionManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isAllowPermission() {
        // Reads false until an answer has been stored, so a fresh install counts as not allowed.
        return getSp().getBoolean(KEY_ALLOW_PERMISSION, false);
    }

    /**
     * Stores the user's answer and passes it to every listener.
     */
    public void setAllowPermission(boolean isAllowed) {
        // apply() returns without waiting for the disk write.
        getSp().edit().putBoolean(KEY_ALLOW_PERMISSION, isAllowed).apply();
        List<OnPermissionChangedListener> listeners;
        synchronized (mListeners) {
            // Listeners are called on a copy made under the lock, so a listener may add or remove
            // listeners during the callback without a ConcurrentModificationException, and no lock
            // is held while listener code runs.
            listeners = new ArrayList<>(mListeners);
        }
        for (OnPermissionChangedListener listener : listeners) {
            listener.onPermissionChanged(AppModule.provideAppContext(), isAllowed);
        }
    }

    public void addPermissionListener(OnPermissionChangedListener listener) {
        synchronized (mListeners) {
            // A listener already in the list, compared by equals, is not added twice, so it is
            // told only once per change.
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removePermissionListener(OnPermissionChangedListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Asks the user to allow the app; the answer goes to setAllowPermission.
     */
    public static Dialog showPermissionDialog(Activity activity) {
        final PermissionManager manager = getInstance(activity);
        // Because the dialog is not cancelable, back and outside touches do not close it, and the
        // user closes it by choosing a button, which stores an answer.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.setAllowPermission(true);
                    }
                })
                .setNegativeButton(R.string.mzuc_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.setAllowPermission(false);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static boolean hasNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * @return true when the system notification permission differs from the one last seen; the
     * new one is then stored
     */
    public static boolean handleNotificationPermissionChanged(Context context) {
        boolean hasPermission = hasNotificationPermission(context);
        // Example: the stored status is false and notifications are now on; the values differ, so
        // true is stored and true is returned, and a second call with nothing changed returns
        // false.
        if (hasPermission != CityWeatherSP.getNotificationPermissionStatus(context)) {
            CityWeatherSP.setNotificationPermissionStatus(context, hasPermission);
            return true;
        }
        return false;
    }

    private SharedPreferences getSp() {
        return AppModule.provideSharedPreference(SP_NAME, Context.MODE_PRIVATE);
    }
}
