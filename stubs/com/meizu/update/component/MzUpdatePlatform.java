// Stand-in for the maker's self-update SDK. A check asks the update server (through the
// "weather.server" setting) with the app's package and installed version code, and ends on the main
// thread with its answer (code 0), or with code 1 and no update when the server cannot be asked.
// Plugin checks find no plugin update.
package com.meizu.update.component;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.update.UpdateInfo;
import com.meizu.update.display.UpdateDisplayManager;
import com.meizu.update.util.PluginUpdateConfig;
import com.meizu.update.util.PluginUpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class MzUpdatePlatform {
    private static final String TAG = "MzUpdatePlatform";
    private static final String CHECK_URL = "https://update.example/update/check";
    private static final OkHttpClient CLIENT = ServerSetting.apply(new OkHttpClient.Builder()).build();

    private MzUpdatePlatform() {
    }

    public static void checkUpdate(final Context context, final CheckListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl url = HttpUrl.parse(ServerSetting.url(CHECK_URL)).newBuilder()
                .addQueryParameter("package", context.getPackageName())
                .addQueryParameter("versionCode", String.valueOf(installedVersionCode(context))).build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                end(1, new UpdateInfo());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpdateInfo info = new UpdateInfo();
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    info.mExistsUpdate = answer.optBoolean("newer");
                    info.mVersionName = answer.optString("versionName");
                    info.mSize = answer.optString("size");
                    info.mVersionDesc = answer.optString("notes");
                    end(0, info);
                } catch (JSONException e) {
                    end(1, new UpdateInfo());
                }
            }

            private void end(final int code, final UpdateInfo info) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCheckEnd(code, info);
                    }
                });
            }
        });
    }

    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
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
