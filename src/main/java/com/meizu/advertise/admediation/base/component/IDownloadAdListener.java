/*
 * Callbacks for an app download started from an ad, from start through progress, pause, error or
 * success to installation. None carries arguments, so no progress value is reported.
 */
package com.meizu.advertise.admediation.base.component;

public interface IDownloadAdListener {
    /**
     * 下载进度
     */
    void onDownloadProgress();

    /**
     * 下载暂停
     */
    void onDownloadPause();

    /**
     * 下载失败的回调
     */
    void onDownloadError();

    /**
     * 下载成功的回调
     */
    void onDownloadSuccess();

    /**
     * 安装完成，可以点击图标打开
     */
    void onInstallSuccess();

    /**
     * 开始下载回调
     */
    void onDownloadStart();
}
