// Stand-in for the maker's statistics SDK's feature checks: the maker's device id service is absent.
package com.meizu.statsapp.v3.lib.plugin.util;

public final class FeatureChecker {
    private FeatureChecker() {
    }

    public static boolean isExtIdentifierSupported() {
        return false;
    }
}
