/*
 * Loads a banner for one slot code through the Meizu ad data loader and hands it to the mediation
 * layer as a BannerExpressView. The AdView is created and given its listener before the request
 * goes out. Once data is bound, the view's close, exposure and click events reach the caller's
 * listener as dismissed, exposure and click. The request completes asynchronously through
 * AdArrayResponse: data is bound to the view, and failure or no-ad becomes a call to onError.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;

import com.meizu.advertise.admediation.base.component.IBannerExpressView;
import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.banner.IBannerAdListener;
import com.meizu.advertise.admediation.base.component.banner.IBannerAdLoader;
import com.meizu.advertise.admediation.base.component.banner.IBannerPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;

final class BannerAdLoader implements IBannerAdLoader {
    /**
     * Context for every AdView this loader creates; it is set once in the constructor.
     */
    private Activity activity;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setDownloadAdListener(IDownloadAdListener downloadAdListener) {
    }

    @Override
    public void loadBannerAd(IBannerPara slotPara, final IBannerAdListener listener) {
        String slotCodeId = slotPara.getCodeId();
        // One view per load call. Both anonymous callbacks capture it, so the listener attached
        // here fires for whatever data onSuccess binds to it later.
        final AdView adView = new AdView(activity);
        adView.setAdListener(new ClosableAdListener() {
            @Override
            public void onClose() {
                if (listener != null){
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onExposure() {
                if (listener != null){
                    listener.onExposure();
                }
            }

            @Override
            public void onClick() {
                if (listener != null){
                    listener.onClick();
                }
            }

            // View-level load, no-ad and error events are not forwarded; the caller learns the
            // outcome only from the AdArrayResponse below.
            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onNoAd(long l) {

            }

            @Override
            public void onError(String s) {

            }
        });
        // The single slot code is wrapped in an array because the array form of load is used,
        // which reports all matching items in one onSuccess.
        AdManager.getAdDataLoader().load(new String[]{slotCodeId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] adDatas) {
                // A null or empty result is reported through onError. All returned
                // items are bound to the one view.
                if (adDatas != null && adDatas.length > 0) {
                    adView.bindData(adDatas);
                    if (listener != null) {
                        // The wrapper lets the caller get the view for layout and release it
                        // later.
                        IBannerExpressView adView2 = new BannerExpressView(adView);
                        listener.onAdLoaded(adView2);
                    }
                } else if (listener != null) {
                    listener.onError(-1, "无广告");
                }
            }

            @Override
            public void onFailure(String s) {
                if (listener != null) {
                    listener.onError(-1, s);
                }
            }

            @Override
            public void onNoAd(long l) {
                if (listener != null) {
                    // The long no-ad value is narrowed to int to serve as the error code, so 5000L
                    // becomes 5000, and values outside int range wrap around.
                    listener.onError((int) l, "无广告");
                }
            }
        });
        // Logged as soon as the request is dispatched, before any callback has necessarily run.
        AdMediationLogUtil.d("[slot][dispatch]mzad load feed" + slotPara);
    }

    @Override
    public void release() {

    }
}
