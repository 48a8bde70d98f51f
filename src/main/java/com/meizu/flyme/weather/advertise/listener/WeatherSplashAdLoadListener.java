/*
 * Adds one onNextActivity callback to the three ad load outcomes.
 */
package com.meizu.flyme.weather.advertise.listener;

public interface WeatherSplashAdLoadListener extends WeatherAdLoadListener {
    void onNextActivity();
}
