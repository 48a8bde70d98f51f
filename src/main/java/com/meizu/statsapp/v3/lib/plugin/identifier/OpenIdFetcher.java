/*
 * Reads identifiers straight from OpenIdHelper on every call, passing the stored context, and
 * keeps no values of its own; caching is left to the wrapper around it.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;

import com.meizu.flyme.openidsdk.OpenIdHelper;

public class OpenIdFetcher implements IdentifierFetcher {
    private Context context;

    OpenIdFetcher(Context context) {
        this.context = context;
    }

    /**
     * Nothing to do here, because each getter already queries OpenIdHelper afresh.
     */
    @Override
    public void refresh() {
    }

    @Override
    public boolean isSupported() {
        return OpenIdHelper.isSupported();
    }

    @Override
    public String getUdid() {
        return OpenIdHelper.getUDID(this.context);
    }

    @Override
    public String getOaid() {
        return OpenIdHelper.getOAID(this.context);
    }

    @Override
    public String getVaid() {
        return OpenIdHelper.getVAID(this.context);
    }

    @Override
    public String getAaid() {
        return OpenIdHelper.getAAID(this.context);
    }
}
