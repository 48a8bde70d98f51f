package com.meizu.statsapp.v3.lib.plugin.identifier;

/**
 * Forwards every call to the wrapped fetcher, and subclasses override selected getters. A null
 * fetcher makes every method throw NullPointerException.
 */
public class IdentifierFetcherWrapper implements IdentifierFetcher {
    private IdentifierFetcher mFetcher;

    IdentifierFetcherWrapper(IdentifierFetcher fetcher){
        mFetcher = fetcher;
    }

    @Override
    public void init() {
        mFetcher.init();
    }

    @Override
    public boolean isSupported() {
        return mFetcher.isSupported();
    }

    @Override
    public String getUDID() {
        return mFetcher.getUDID();
    }

    @Override
    public String getOAID() {
        return mFetcher.getOAID();
    }

    @Override
    public String getVAID() {
        return mFetcher.getVAID();
    }

    @Override
    public String getAAID() {
        return mFetcher.getAAID();
    }
}
