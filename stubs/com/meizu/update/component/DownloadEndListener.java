// Stand-in for the maker's self-update SDK's download callback (status 0 = downloaded to apkPath).
package com.meizu.update.component;

public interface DownloadEndListener {
    void onDownloadEnd(int status, String apkPath);
}
