/*
 * Callback asking the implementer to load the ad with the given id into the supplied FrameLayout.
 */
package com.belvelor.xingkong.mzevent;

import android.widget.FrameLayout;

public interface LoadAdListener {
    void loadAdView(String adId, FrameLayout ad2);
}
