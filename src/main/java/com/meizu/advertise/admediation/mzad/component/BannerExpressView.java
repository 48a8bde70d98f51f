/*
 * Wraps an AdView so the mediation layer can place it as a plain View and free it through the
 * view's own release.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.view.View;

import com.meizu.advertise.admediation.base.component.IBannerExpressView;
import com.meizu.advertise.api.AdView;

public final class BannerExpressView implements IBannerExpressView {
    private AdView adView;

    public BannerExpressView(AdView adView) {
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void release() {
        adView.release();
    }
}
