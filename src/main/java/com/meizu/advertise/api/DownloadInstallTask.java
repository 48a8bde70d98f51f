/*
 * Lists the states of a download-and-install task: default, download phases, install success or
 * failure.
 */
package com.meizu.advertise.api;

public class DownloadInstallTask {

    public enum Status {
        DEFAULT,
        DOWNLOAD_START,
        DOWNLOAD_PROGRESS,
        DOWNLOAD_PAUSE,
        DOWNLOAD_ERROR,
        DOWNLOAD_COMPLETE,
        INSTALL_SUCCESS,
        INSTALL_FAILURE
    }
}
