// Stand-in for the Kuaishou ad SDK (not served): it loads no ad.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    /** Every request ends in onError: no ad is served. */
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        listener.onError(-1, "no ad");
    }
}
