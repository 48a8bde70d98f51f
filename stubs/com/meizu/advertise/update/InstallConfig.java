// Stand-in for the ad SDK's plugin install settings: holds what the host sets.
package com.meizu.advertise.update;

public class InstallConfig {
    private String packageName;
    private String versionName;
    private int versionCode;
    private String hostVersionName;
    private String assetsName;
    private boolean hasLib;
    private boolean installAsyncFirstTime;
    private Updater updater;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setHostVersionName(String hostVersionName) {
        this.hostVersionName = hostVersionName;
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setHasLib(boolean hasLib) {
        this.hasLib = hasLib;
    }

    public void setInstallAsyncFirstTime(boolean installAsyncFirstTime) {
        this.installAsyncFirstTime = installAsyncFirstTime;
    }

    public void setUpdater(Updater updater) {
        this.updater = updater;
    }
}
