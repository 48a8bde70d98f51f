/*
 * Adapts one AdView, together with the AdData bound to it, to the mediation feed-view interface.
 * Playback control and mute mode go straight to the view, while isVideo is answered from the data.
 * Video events from the view are forwarded to a caller-supplied listener only after
 * setVideoAdListener has been called.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.view.View;

import com.meizu.advertise.admediation.base.component.IExtension;
import com.meizu.advertise.admediation.base.component.IFeedExpressView;
import com.meizu.advertise.admediation.base.component.config.ExtensionImpl;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdView;

public final class FeedExpressAdView implements IFeedExpressView {
    private AdView adView;
    private AdData adData;
    private ExtensionImpl extension;
    /**
     * The bridge reads this field when each event arrives, so events go to whatever listener the
     * field holds at that moment.
     */
    private VideoAdListener videoListener;

    public FeedExpressAdView(AdView adView, AdData adData) {
        this.adData = adData;
        this.adView = adView;

    }

    @Override
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        videoListener = videoAdListener;
        // Each call installs a new bridge on the view. Only the five playback events are
        // forwarded.
        adView.setVideoAdListener(new com.meizu.advertise.api.VideoAdListener() {
            @Override
            public void onAdStart() {
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onAdPause() {
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }

            @Override
            public void onAdStop() {
                if (videoListener != null) {
                    videoListener.onVideoStop();
                }
            }

            @Override
            public void onAdResume() {
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
            }

            @Override
            public void onAdReplay() {
                if (videoListener != null) {
                    videoListener.onVideoReplay();
                }
            }

            // Ad-level events are left empty in this bridge; the loader's own ClosableAdListener
            // is what reports close, exposure and click.
            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onExposure() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onNoAd(long e) {

            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public IExtension getExtension() {
        // Created on the first call and reused afterwards, so values put into it persist across
        // calls.
        if (extension == null) {
            extension = new ExtensionImpl();
        }
        // The source tag is written on every call, not only when the extension is first created.
        extension.putSdkSource("Meizu");
        return extension;
    }

    @Override
    public void release() {
        adView.release();
    }

    @Override
    public boolean isVideo() {
        // For a grouped entry this comes from the first item of the group.
        return adData.isInfoVideo();
    }

    @Override
    public boolean getVideoMuteMode() {
        return adView.getVideoMuteMode();
    }

    @Override
    public void start() {
        adView.start();
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void resume() {
        adView.resume();
    }

    @Override
    public void setVideoMuteMode(boolean muteMode) {
        adView.setVideoMuteMode(muteMode);
    }

}
