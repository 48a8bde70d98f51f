/*
 * Describes the read-only SDK settings used by the ad component. Callers build them with the
 * nested Builder, whose build() copies its fields into a package-private AdSdkConfigImpl.
 */
package com.meizu.advertise.admediation.base.component;

public interface IAdSdkConfig {
    
    String getAppId();

    boolean isDebug();

    boolean isBindWaivePriority();

    boolean isLazyInit3rdSdk();

    String getAppName();

    /**
     * Fluent builder: every setter returns this so calls can be chained, and unset fields keep
     * Java defaults, which are null for strings and false for flags.
     */
    class Builder {
        private String appId;
        private boolean isDebug;
        private boolean bindWaivePriority;
        private String appName;

        public Builder() {
        }

        /**
         * Starts from an existing config by copying its app ID, debug flag, waive-priority
         * flag and app name.
         */
        public Builder(IAdSdkConfig config) {
            this.appId = config.getAppId();
            this.isDebug = config.isDebug();
            this.bindWaivePriority = config.isBindWaivePriority();
            this.appName = config.getAppName();
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        public Builder setBindWaivePriority(boolean bindWaivePriority) {
            this.bindWaivePriority = bindWaivePriority;
            return this;
        }

        /**
         * Unlike the setters, returns the app name currently staged in the builder, before build()
         * is called.
         */
        public String getAppName() {
            return appName;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Creates a fresh AdSdkConfigImpl on each call and copies the staged values into it, so
         * later setter calls leave configs already built unchanged.
         */
        public IAdSdkConfig build() {
            AdSdkConfigImpl config = new AdSdkConfigImpl();
            config.appId = appId;
            config.bindWaivePriority = bindWaivePriority;
            config.debug = isDebug;
            config.appName = appName;
            return config;
        }
    }
}
