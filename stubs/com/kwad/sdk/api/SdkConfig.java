// Stand-in for the Kuaishou ad SDK (not served): it loads no ad.
package com.kwad.sdk.api;

public class SdkConfig {

    private SdkConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
