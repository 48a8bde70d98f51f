// Stand-in for the ad SDK's plugin install settings: keeps the plugin package's asset name, the one
// setting the stand-in install reads (no plugin is installed).
package com.meizu.advertise.update;

public class InstallConfig {
    private String assetsName;

    public void setPackageName(String packageName) {
    }

    public void setVersionName(String versionName) {
    }

    public void setVersionCode(int versionCode) {
    }

    public void setHostVersionName(String hostVersionName) {
    }

    public void setAssetsName(String assetsName) {
        this.assetsName = assetsName;
    }

    public String getAssetsName() {
        return assetsName;
    }

    public void setHasLib(boolean hasLib) {
    }

    public void setInstallAsyncFirstTime(boolean installAsyncFirstTime) {
    }

    public void setUpdater(Updater updater) {
    }
}
