/*
 * Loads an interaction ad for one slot code and passes the first returned item to the caller as an
 * InteractionAd, which builds and binds its own Interstitial. Failure and no-ad both reach onError
 * with code -1, whatever the SDK reported.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;

import com.meizu.advertise.admediation.base.component.IDownloadAdListener;
import com.meizu.advertise.admediation.base.component.IInteractionTrackAdListener;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdListener;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionAdLoader;
import com.meizu.advertise.admediation.base.component.interaction.IInteractionPara;
import com.meizu.advertise.admediation.base.util.AdMediationLogUtil;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.Interstitial;

final class InteractionAdLoader implements IInteractionAdLoader {

    /**
     * Context for the Interstitial objects created per load.
     */
    private Activity activity;

    public InteractionAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * The tracking and download listeners are accepted but not stored.
     */
    @Override
    public void setInteractionAdListener(IInteractionTrackAdListener interactionListener) {
    }

    @Override
    public void setDownloadAdListener(IDownloadAdListener downloadAdListener) {

    }

    @Override
    public void loadInteractionAd(IInteractionPara slotPara, final IInteractionAdListener interactionAdListener) {
        // Created before the request and captured by the success callback.
        final Interstitial interstitial = new Interstitial(activity);
        String slotCodeId = slotPara.getCodeId();
        AdManager.getAdDataLoader().load(new String[]{slotCodeId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] adDatas) {
                // Only the first item is used. A null or empty result is reported through onError.
                // onAdLoaded is called without a null check, so a successful load needs a non-null
                // listener.
                if (adDatas != null && adDatas.length > 0) {
                    interstitial.bindData(adDatas[0]);
                    InteractionAd adData = new InteractionAd(adDatas[0],activity);
                    interactionAdListener.onAdLoaded(adData);
                } else if (interactionAdListener != null) {
                    // The empty-result case gives the same code and message as onNoAd.
                    interactionAdListener.onError(-1, "no ad");
                }
            }

            @Override
            public void onFailure(String s) {
                if (interactionAdListener != null) {
                    interactionAdListener.onError(-1, s);
                }
            }

            @Override
            public void onNoAd(long l) {
                if (interactionAdListener != null) {
                    // The no-ad value from the SDK is not used; the code passed on is fixed at -1.
                    interactionAdListener.onError(-1, "no ad");
                }
            }
        });
        // Logged right after the request is dispatched.
        AdMediationLogUtil.d("[slot][dispatch]mzad load feed" + slotPara);
    }

    @Override
    public void release() {

    }
}
