/*
 * Callback with three outcomes for an ad load: a built view holder, a no-ad error code, or a
 * failure message.
 */
package com.meizu.flyme.weather.advertise.listener;

import com.meizu.flyme.weather.advertise.holder.IAdViewHolder;

public interface WeatherAdLoadListener {
    void onSuccess(IAdViewHolder adViewHolder);
    void onNoAd(long errorCode);
    void onFailure(String errorStr);
}
