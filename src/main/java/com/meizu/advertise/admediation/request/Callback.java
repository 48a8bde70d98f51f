/*
 * Delivers an asynchronous outcome: onSuccess with the value, or onError with the failure.
 */
package com.meizu.advertise.admediation.request;

/**
 * callback
 */
public interface Callback<T> {
    void onSuccess(T value);
    void onError(Throwable t);
}
