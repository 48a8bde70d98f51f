// Stand-in for the maker's self-update SDK's push hook: records that the app's push id is
// registered. Update pushes are not rebuilt, so nothing is subscribed.
package com.meizu.update;

import android.content.Context;

public final class PlatformImpl {
    private PlatformImpl() {
    }

    public static void handlePushRegister(Context context) {
        context.getSharedPreferences("mz_update_push", Context.MODE_PRIVATE).edit()
                .putLong("push_register_time", System.currentTimeMillis()).apply();
    }
}
