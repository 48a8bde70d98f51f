/*
 * Exposes device identifiers through one process-wide instance that picks its source once, when
 * created. If the boot guide has been passed, it uses OpenIdFetcher when safe identifiers are
 * supported and not disabled, else ExtIdentifierFetcher when that feature is present, each wrapped
 * in SharedPrefsIdentifierFetcher for caching. Otherwise it keeps no source, so every getter
 * returns null and isSupported returns false.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.util.DeviceUtils;
import com.meizu.statsapp.v3.lib.plugin.util.FeatureChecker;
import com.meizu.statsapp.v3.utils.log.Logger;

public class IdentifierController {
    private static final String TAG = "IdentifierController";
    private static volatile IdentifierController instance;
    private Context context;
    private IdentifierFetcher fetcher;

    /**
     * Double-checked locking on the volatile field builds a single instance; the context given on
     * the first call is the one kept, and later arguments are ignored.
     */
    public static IdentifierController getInstance(Context context) {
        if (instance == null) {
            synchronized (IdentifierController.class) {
                if (instance == null) {
                    instance = new IdentifierController(context);
                }
            }
        }

        return instance;
    }

    private IdentifierController(Context context) {
        this.context = context;
        // Because nothing reassigns the fetcher afterwards, an instance built before the boot
        // guide is passed returns null identifiers for the rest of the process.
        if (DeviceUtils.isBootGuidePassed(context)) {
            if (DeviceUtils.isSafeIdentifierSupported() && !DeviceUtils.isSafeIdentifierDisabled()) {
                Logger.d("IdentifierController", "SafeIdentifierFetcher init");
                OpenIdFetcher openIdFetcher = new OpenIdFetcher(context);
                this.fetcher = new SharedPrefsIdentifierFetcher(context, openIdFetcher);
            } else if (FeatureChecker.isExtIdentifierSupported()) {
                Logger.d("IdentifierController", "ExtIdentifierFetcher init");
                ExtIdentifierFetcher extFetcher = new ExtIdentifierFetcher(context);
                this.fetcher = new SharedPrefsIdentifierFetcher(context, extFetcher);
            } else {
                Logger.d("IdentifierController", "ExtIdentifierFetcher not init.");
                this.fetcher = null;
            }
        } else {
            this.fetcher = null;
        }

    }

    public boolean isSupported() {
        return this.fetcher != null ? this.fetcher.isSupported() : false;
    }

    public String getUdid() {
        return this.fetcher != null ? this.fetcher.getUdid() : null;
    }

    public String getOaid() {
        return this.fetcher != null ? this.fetcher.getOaid() : null;
    }

    public String getVaid() {
        return this.fetcher != null ? this.fetcher.getVaid() : null;
    }

    public String getAaid() {
        return this.fetcher != null ? this.fetcher.getAaid() : null;
    }
}
