// Stand-in for the Kuaishou ad SDK (not served): it loads no ad.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    private KsAdVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
