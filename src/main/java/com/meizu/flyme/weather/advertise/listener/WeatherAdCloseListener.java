/*
 * Single no-argument callback that implementers receive when an ad closes.
 */
package com.meizu.flyme.weather.advertise.listener;

public interface WeatherAdCloseListener {
    void onClose();
}
