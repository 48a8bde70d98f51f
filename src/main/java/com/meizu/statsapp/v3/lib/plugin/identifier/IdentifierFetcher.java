/*
 * Contract for identifier sources: a refresh trigger, a support flag and four identifier getters.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

interface IdentifierFetcher {
    void refresh();

    boolean isSupported();

    String getUdid();

    String getOaid();

    String getVaid();

    String getAaid();
}
