/*
 * A single rendered feed ad from IFeedAdListener.onAdLoaded. It exposes its view, video playback
 * and mute control, and pause and resume reports for its lifecycle. SDK-specific properties are
 * read through IExtension.
 */
package com.meizu.advertise.admediation.base.component;

import android.view.View;

public interface IFeedExpressView {

    /**
     * 获取渲染之后的feed广告view
     * @return
     */
    View getAdView();

    /**
     * 释放内存，如果不需要加载广告请自行调用
     */
    void release();

    /**
     * Registers the callbacks of the nested VideoAdListener for this single ad.
     */
    void setVideoAdListener(VideoAdListener videoAdListener);

    /**
     * 是否是视频广告
     * @return 不一定是视频，可能是gif等其他
     */
    boolean isVideo();

    /**
     * 视频播放的静音模式
     * @param muted
     */
    void setVideoMuteMode(boolean muted);

    /**
     * 视频播放的静音模式， true 静音，false 播放音频
     * @return
     */
    boolean getVideoMuteMode();

    /**
     * 自渲染广告类型主动上报暂停
     */
    void pause();
    /**
     * 自渲染广告类型主动上报，恢复sdk处于正常状态
     */
    void resume();

    void start();

    /**
     * Returns SDK-specific properties, looked up by key with a fallback default.
     */
    IExtension getExtension();

    interface VideoAdListener {

        /**
         * 视频恢复播放回调
         */
        void onVideoResume();

        void onVideoPause();

        void onVideoStart();

        /**
         * 视频播放完成回调
         */
        void onVideoStop();

        void onVideoReplay();
    }
}
