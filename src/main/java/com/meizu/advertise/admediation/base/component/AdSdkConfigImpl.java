/*
 * Holds SDK settings in package-private fields that IAdSdkConfig.Builder fills in build(), and
 * exposes them read-only through the interface getters.
 */
package com.meizu.advertise.admediation.base.component;

final class AdSdkConfigImpl implements IAdSdkConfig {
    String appId;
    boolean debug;
    boolean bindWaivePriority;
    String appName;
    boolean lazyInit3rdSdk;

    @Override
    public final String getAppId() {
        return appId;
    }

    @Override
    public final boolean isDebug() {
        return debug;
    }

    @Override
    public final boolean isBindWaivePriority() {
        return bindWaivePriority;
    }

    @Override
    public final boolean isLazyInit3rdSdk() {
        return lazyInit3rdSdk;
    }

    @Override
    public final String getAppName() {
        return appName;
    }

    /**
     * Puts all five fields on one debug line and wraps the string fields in single quotes, so a
     * null app ID prints as 'null'.
     */
    @Override
    public final String toString() {
        return "AdConfig{" +
                "appId='" + appId + '\'' +
                ", isDebug=" + debug +
                ", bindWaivePriority=" + bindWaivePriority +
                ", lazyInit3rdSdk=" + lazyInit3rdSdk +
                ", appName='" + appName + '\'' +
                '}';
    }
}
