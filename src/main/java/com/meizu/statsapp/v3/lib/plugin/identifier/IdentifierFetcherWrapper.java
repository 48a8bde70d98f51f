/*
 * Forwards every IdentifierFetcher call unchanged to the fetcher given at construction. Subclasses
 * can then override only the calls they change and still reach the wrapped fetcher through super.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

public class IdentifierFetcherWrapper implements IdentifierFetcher {
    private IdentifierFetcher mFetcher;

    /**
     * The constructor is package-private, so only code in this package or a subclass can build a
     * wrapper.
     */
    IdentifierFetcherWrapper(IdentifierFetcher fetcher){
        mFetcher = fetcher;
    }

    @Override
    public void refresh() {
        mFetcher.refresh();
    }

    @Override
    public boolean isSupported() {
        return mFetcher.isSupported();
    }

    @Override
    public String getUdid() {
        return mFetcher.getUdid();
    }

    @Override
    public String getOaid() {
        return mFetcher.getOaid();
    }

    @Override
    public String getVaid() {
        return mFetcher.getVaid();
    }

    @Override
    public String getAaid() {
        return mFetcher.getAaid();
    }
}
