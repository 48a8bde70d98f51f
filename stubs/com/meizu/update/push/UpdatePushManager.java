// Stand-in for the maker's self-update push manager: remembers a version the user declined.
package com.meizu.update.push;

import android.content.Context;

public final class UpdatePushManager {
    private UpdatePushManager() {
    }

    public static void skipCustomVersionIfNeeded(Context context, String versionName) {
        context.getSharedPreferences("mz_update_push", Context.MODE_PRIVATE).edit()
                .putString("skip_version", versionName).apply();
    }
}
