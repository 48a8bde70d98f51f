package com.meizu.flyme.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Opens the system pages where the user grants this app a permission. A page opened for a result
 * reports back with REQUEST_CODE_SETTINGS (100).
 */
public class JumpUtils {
    public static final int REQUEST_CODE_SETTINGS = 100;

    /**
     * Opens the app's details page, where the runtime permissions, such as the given one, are
     * switched on.
     */
    public static void jumpPermissionSettings(Fragment fragment, String permission, boolean forResult) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.getContext().getPackageName(), null));
        if (forResult) {
            fragment.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * Opens the app's notification page (the details page before API 26).
     */
    public static void jumpNotificationPermission(Activity activity, boolean forResult) {
        Intent intent = notificationSettings(activity);
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
        } else {
            activity.startActivity(intent);
        }
    }

    private static Intent notificationSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            return intent;
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
