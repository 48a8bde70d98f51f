// Stand-in for the maker's self-update SDK. The update service is not rebuilt: every check ends,
// on the main thread, with "no update", and plugin checks with no plugin update.
package com.meizu.update.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.update.UpdateInfo;
import com.meizu.update.display.UpdateDisplayManager;
import com.meizu.update.util.PluginUpdateConfig;
import com.meizu.update.util.PluginUpdateInfo;

import java.util.Collections;

public final class MzUpdatePlatform {
    private static final String TAG = "MzUpdatePlatform";

    private MzUpdatePlatform() {
    }

    public static void checkUpdate(Context context, final CheckListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = new UpdateInfo();
                info.mExistsUpdate = false;
                listener.onCheckEnd(0, info);
            }
        });
    }

    /** Shows the update prompt for an update that a check found. */
    public static void displayUpdateInfo(Context context, UpdateInfo info) {
        if (info != null && info.mExistsUpdate) {
            new UpdateDisplayManager(context, null, info, false).display();
        }
    }

    public static void handlePushMsg(Context context, String message) {
        Log.d(TAG, "push message ignored: " + message);
    }

    public static void checkUpdateForPlugin(Context context, PluginCheckListener listener, PluginUpdateConfig config) {
        listener.onCheckEnd(0, Collections.<PluginUpdateInfo>emptyList());
    }

    public static void downloadByPluginUpdateInfo(Context context, PluginUpdateInfo info, DownloadEndListener listener) {
        listener.onDownloadEnd(1, null);
    }
}
