// Stand-in for the maker's statistics SDK's argument checks.
package com.meizu.statsapp.v3.lib.plugin.util;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
