// Stand-in for the Kuaishou ad SDK (not served): it loads no ad.
package com.kwad.sdk.api;

public interface KsImage {
    boolean isValid();

    String getImageUrl();
}
