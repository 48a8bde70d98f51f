// Stand-in for the maker's context builder: with keepDpi, a context whose density is the device's
// stable density, so a user's display-size setting does not scale what it inflates.
package com.meizu.flyme.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ContextBuilder {
    private ContextBuilder() {
    }

    public static Context build(Context context, boolean keepDpi, boolean keepFontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (keepDpi) {
            config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        }
        if (keepFontScale) {
            config.fontScale = 1f;
        }
        return context.createConfigurationContext(config);
    }
}
