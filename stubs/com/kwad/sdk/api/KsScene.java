// Stand-in for the Kuaishou ad SDK (not served): it loads no ad, so the scene keeps nothing.
package com.kwad.sdk.api;

public class KsScene {

    private KsScene() {
    }

    public void setAdNum(int adNum) {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
