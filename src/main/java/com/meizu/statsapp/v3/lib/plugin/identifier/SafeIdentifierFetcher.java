/*
 * Implements IdentifierFetcher by passing each identifier query to the static OpenIdHelper methods
 * along with the stored Context. refresh has no effect, and no result is cached or checked here.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;

import com.meizu.flyme.openidsdk.OpenIdHelper;

public class SafeIdentifierFetcher implements IdentifierFetcher {

    private Context mContext;

    /**
     * The constructor is package-private, so instances are created only within this package.
     */
    SafeIdentifierFetcher(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void refresh() {
        //do nothing
    }

    @Override
    public boolean isSupported() {
        // The support check takes no Context, unlike the identifier lookups below.
        return OpenIdHelper.isSupported();
    }

    @Override
    public String getUdid() {
        return OpenIdHelper.getUDID(mContext);
    }

    @Override
    public String getOaid() {
        return OpenIdHelper.getOAID(mContext);
    }

    @Override
    public String getVaid() {
        return OpenIdHelper.getVAID(mContext);
    }

    @Override
    public String getAaid() {
        return OpenIdHelper.getAAID(mContext);
    }

}
