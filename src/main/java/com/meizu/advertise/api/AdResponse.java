/*
 * Receives the outcome of a single-slot load: the AdData on success, the load time when there is
 * no ad, or a failure message.
 */
package com.meizu.advertise.api;

public interface AdResponse {
    public void onSuccess(AdData adData);
    public void onNoAd(long loadTime);
    public void onFailure(String message);
}
