/*
 * Forwards every IdentifierFetcher call unchanged to a wrapped fetcher, so a subclass overrides
 * only the calls it changes and reaches the wrapped fetcher through super.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

public class FetcherDelegate implements IdentifierFetcher {
    private IdentifierFetcher fetcher;

    /**
     * Package-private, so only this package builds one; the fetcher must be non-null, since every
     * method calls it directly.
     */
    FetcherDelegate(IdentifierFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void refresh() {
        this.fetcher.refresh();
    }

    @Override
    public boolean isSupported() {
        return this.fetcher.isSupported();
    }

    @Override
    public String getUdid() {
        return this.fetcher.getUdid();
    }

    @Override
    public String getOaid() {
        return this.fetcher.getOaid();
    }

    @Override
    public String getVaid() {
        return this.fetcher.getVaid();
    }

    @Override
    public String getAaid() {
        return this.fetcher.getAaid();
    }
}
