/*
 * Loads one splash ad for a slot and relays its lifecycle to a mediation listener. loadSplashAd
 * builds a SplashAd view with the stored activity and attaches it to the stored container. It
 * wires the view's exposure, click and close events to the listener, then asks AdManager's data
 * loader for ads for the slot id. A successful response binds the first AdData into that same view
 * and reports onAdLoaded, while failure or no-ad responses become onError. Each listener call is
 * skipped when the listener is null.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdListener;
import com.meizu.advertise.admediation.base.component.splash.ISplashAdLoader;
import com.meizu.advertise.admediation.base.component.splash.ISplashPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.SplashAd;
import com.meizu.advertise.api.SplashAdListener;

public final class MzSplashAdLoader implements ISplashAdLoader {

    /**
     * Context for each SplashAd view; the container below receives every view this loader creates.
     */
    private final Activity activity;
    private final ViewGroup container;

    public MzSplashAdLoader(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void setDownloadAdListener(IDownloadAdListener adListener) {
    }

    /**
     * Each call creates and adds a new view, so calling it twice on one loader leaves two SplashAd
     * views in the container.
     */
    @Override
    public final void loadSplashAd(ISplashPara iSplashPara, final ISplashAdListener adListener) {
        String mediaSlotId = iSplashPara.getCodeId();
        iSplashPara.getTimeOut();
        // Final so the response callback below can bind data into this exact view.
        final SplashAd ad = new SplashAd(activity);
        container.addView(ad);
        ad.setAdListener(new SplashAdListener() {
            @Override
            public void onNoAd(long l) {

            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onExposure() {
                if (adListener != null) {
                    adListener.onExposure();
                }
            }

            @Override
            public void onClick() {
                if (adListener != null) {
                    adListener.onClick();
                }
            }

            @Override
            public void onClose(int closedType) {
                // 2 means the user skipped the ad, 1 means its display time ran out
                if (adListener != null) {
                    // Any other close type reaches no listener method.
                    if (closedType == 2) {
                        adListener.onAdSkip();
                    } else if (closedType == 1) {
                        adListener.onAdTimeOver();
                    }
                }
            }
        });

        AdManager.getAdDataLoader().load(new String[]{mediaSlotId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] adDatas) {
                // A null or empty array is reported through onError. When several ads
                // arrive, only the first is bound.
                if (adDatas != null && adDatas.length > 0) {
                    ad.bindData(adDatas[0]);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onError(-1, "无广告");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (adListener != null) {
                    // Loader failures carry code -1 and pass the loader's message through
                    // unchanged.
                    adListener.onError(-1, errorMessage);
                }
            }

            @Override
            public void onNoAd(long errorCode) {
                if (adListener != null) {
                    // The long code is narrowed by a cast, so values beyond int range wrap, e.g.
                    // 4294967297L becomes 1.
                    adListener.onError((int) errorCode, "无广告");
                }
            }
        });
        AdMediationLogUtil.d("[slot][dispatch]mzad load splash" + iSplashPara);
    }

    @Override
    public final void release() {
    }
}
