/*
 * Asks ProviderManager for a location instead of using a local client. Results reach the base
 * class's wait through LocationManager.setLocation, and cancelLocation has nothing to stop.
 */
package com.meizu.flyme.weather.city.location;

import android.content.Context;

import com.meizu.flyme.weather.plugin.ProviderManager;

public class ProviderLocationHelper extends BaseLocationHelper {

    public ProviderLocationHelper(Context context) {
        super(context, MAP_TYPE_BAIDU);
        this.context = context.getApplicationContext();
    }

    @Override
    protected void requestLocation() {
        ProviderManager.requestLocation(context);
    }

    @Override
    protected void cancelLocation() {
    }
}
