/*
 * Wraps one AdData in an Interstitial and offers it to mediation as an interaction ad. The
 * interstitial is created and bound in the constructor, and its close, exposure and click events
 * go to whatever listener is set later. showInteraction only displays it.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;

import com.meizu.advertise.admediation.base.component.IInteraction;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.ClosableAdListener;
import com.meizu.advertise.api.Interstitial;

public final class InteractionAd implements IInteraction {
    private Interstitial interstitial;
    /**
     * Read when each event arrives, so events that come before setInteractionListener are dropped.
     */
    private IInteractionListener listener;
    private Activity activity;
    /**
     * Static, so every instance shares it and it holds the data of the instance constructed most
     * recently.
     */
    public static AdData adData;
    public InteractionAd(AdData data,Activity activity) {
        adData = data;
        this.activity = activity;
        this.interstitial = new Interstitial(activity);
        interstitial.setAdListener(new ClosableAdListener() {
            @Override
            public void onClose() {
                if (listener != null){
                    listener.onClose();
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
        // Bound after the listener is attached, so events from the bound data are not missed.
        interstitial.bindData(adData);
    }


    @Override
    public void release() {

    }

    @Override
    public void showInteraction() {
        // Shows the interstitial bound in the constructor.
        interstitial.show();
    }

    @Override
    public void setInteractionListener(IInteractionListener interactionListener) {
        this.listener = interactionListener;
    }

    @Override
    public IInteractionListener getInteractionListener() {
        return listener;
    }
}
