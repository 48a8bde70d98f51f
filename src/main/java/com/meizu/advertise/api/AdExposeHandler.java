/*
 * Wraps an ad view and forwards ad data and window attach and detach events to an
 * AdExposeHandlerProxy, which also receives this handler. Those three methods are final
 * pass-throughs, while onExposed is an empty hook that subclasses may override.
 */
package com.meizu.advertise.api;

import android.view.View;

import com.meizu.advertise.proxy.AdExposeHandlerProxy;

public class AdExposeHandler {
    private AdExposeHandlerProxy mAdViewHelper;

    public AdExposeHandler(View adView) {
        mAdViewHelper = new AdExposeHandlerProxy(adView, this);
    }

    public final void setAdData(AdData data) {
        mAdViewHelper.setAdData(data);
    }

    public final void onAttachedToWindow() {
        mAdViewHelper.onAttachedToWindow();
    }

    public final void onDetachedFromWindow() {
        mAdViewHelper.onDetachedFromWindow();
    }

    public void onExposed() {
    }
}
